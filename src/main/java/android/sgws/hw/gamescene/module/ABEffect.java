/*
 * Holds one battle effect. id and res are fixed at construction; build creates the animation from
 * res, and free releases it. Callers set the grid position, the board flag, the owning creature
 * and needDel. getCharacter returns null before build and after free.
 */
package android.sgws.hw.gamescene.module;

import android.sgws.hw.scene.DCharacter;
import android.sgws.hw.scene.ResManager;

/**
 * 战斗特效; id picks its behaviour in SceneEffect, res is the animation.
 */
public class ABEffect {

	private int id;
	private String res;
	private DCharacter character;
	/** 格子坐标 */
	private int x, y;
	/** 是否放在地图上由DBoard绘制 */
	private boolean board;
	private ABCreature creature;
	private boolean needDel;

	public ABEffect(int id, String res) {
		this.id = id;
		this.res = res;
	}

	public void build() {
		// Type 3, like the buff animations of DPlayers.
		character = new DCharacter(ResManager.getDAnimat(res, 3));
	}

	public void free() {
		// Does nothing when the effect is not built, so calling free twice releases the animation
		// only once.
		if (character != null) {
			ResManager.delAnimat(res, false);
			character = null;
		}
	}

	public int getId() {
		return id;
	}

	public DCharacter getCharacter() {
		return character;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public boolean isBoard() {
		return board;
	}

	public void setBoard(boolean board) {
		this.board = board;
	}

	public ABCreature getCreature() {
		return creature;
	}

	public void setCreature(ABCreature creature) {
		this.creature = creature;
	}

	public boolean isNeedDel() {
		return needDel;
	}

	public void setNeedDel(boolean needDel) {
		this.needDel = needDel;
	}

	public void setLayer(byte layer) {
		// build must have run first, because character is null until then.
		character.layerType = layer;
	}
}
