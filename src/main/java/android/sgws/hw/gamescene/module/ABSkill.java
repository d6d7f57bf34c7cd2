/*
 * Holds one skill cast: the Skill, its caster, its state, one animation slot per resource ID, its
 * grid and pixel position, direction, fly speed, hit cells and the creatures already hit. setXY
 * aligns the pixel position to a cell. skillFly moves the pixels, works out the cell again and
 * shifts area by the same cell delta. damageVector and inDamageVector let a caller hit each
 * creature once until clearDamageVector runs. build and freeAni manage one slot each, and free
 * releases all slots.
 */
package android.sgws.hw.gamescene.module;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.module.player.Skill;
import android.sgws.hw.scene.DBoard;
import android.sgws.hw.scene.DCharacter;
import android.sgws.hw.scene.ResManager;
import android.sgws.hw.tools.GameTime;
import android.sgws.hw.tools.Tool;

import java.util.Vector;

/**
 * 一次正在释放的技能: wraps a Skill with its running state, driven by SceneSkill. Slot i of the
 * animations is built from getSkill().getSkillResID()[i].
 */
public class ABSkill {

	private Skill skill;
	private ABCreature creature;
	private int state;
	private DCharacter[] skillAni;
	/** 格子坐标 */
	private int x, y;
	/** 地图像素坐标 */
	private int mapPixX, mapPixY;
	private byte dire;
	private int flySpeed;
	private int attack;
	private byte[][] area;
	private Vector<ABCreature> damageVector;
	private int damageCount;
	private GameTime skillTime;
	private int delayTime;
	private int timeIndex;
	private boolean hasFinish;
	private boolean needDel;

	/**
	 * These fields are read and written only outside this class.
	 */
	public int tmpMapX, tmpMapY, tmpScreenY;
	public int tmpLength, tmpAsc, tmpFrame;
	public int flySpeed0;
	public int skillLoop;

	public ABSkill(Skill s) {
		skill = s;
		// There is one animation slot per entry in the skill's resource ID array, and each slot
		// starts empty.
		skillAni = new DCharacter[s.getSkillResID().length];
		damageVector = new Vector<ABCreature>();
		// Not started here: SceneSkill.run starts it on the first tick.
		skillTime = new GameTime("ABSkill_" + s.getSkillID());
	}

	/** 取技能范围：rel 的每格加上 (x, y) */
	public static byte[][] getArea(int x, int y, byte[][] rel) {
		// Turns relative offsets into absolute cells. Example: x=5, y=3 with rel {{0,-1},{1,0}}
		// gives {{5,2},{6,3}}. The byte cast wraps sums outside -128..127.
		byte[][] cells = new byte[rel.length][2];
		for (int i = 0; i < rel.length; i++) {
			cells[i][0] = (byte) (x + rel[i][0]);
			cells[i][1] = (byte) (y + rel[i][1]);
		}
		return cells;
	}

	/** 建立第i个动画，已建立则不变 */
	public void build(int i) {
		// i must be below getSkillResID().length, or the array access throws.
		if (skillAni[i] == null) {
			// Type 5 keeps board-placed skill animations drawn during musou.
			skillAni[i] = new DCharacter(ResManager.getDAnimat(Skill.getSkillRes(skill.getSkillResID()[i]), 5));
		}
	}

	public void freeAni(int i) {
		if (skillAni[i] != null) {
			// The animation is released by its own name.
			ResManager.delAnimat(skillAni[i].name, false);
			skillAni[i] = null;
		}
	}

	public void free() {
		for (int i = 0; i < skillAni.length; i++) {
			freeAni(i);
		}
	}

	/** 沿方向飞行，格子坐标与范围随像素移动 */
	public void skillFly() {
		// Directions 0–3 move along one axis, and 6–9 move flySpeed on both axes. Any other value
		// leaves the pixels unchanged, but the cell is still worked out again.
		switch (dire) {
		case 0:
			mapPixY -= flySpeed;
			break;
		case 1:
			mapPixX -= flySpeed;
			break;
		case 2:
			mapPixY += flySpeed;
			break;
		case 3:
			mapPixX += flySpeed;
			break;
		case 6:
			mapPixX -= flySpeed;
			mapPixY -= flySpeed;
			break;
		case 7:
			mapPixX -= flySpeed;
			mapPixY += flySpeed;
			break;
		case 8:
			mapPixX += flySpeed;
			mapPixY += flySpeed;
			break;
		case 9:
			mapPixX += flySpeed;
			mapPixY -= flySpeed;
			break;
		}
		int nx = DBoard.getXScreen2Map(mapPixX, mapPixY);
		int ny = DBoard.getYScreen2Map(mapPixX, mapPixY);
		// area must be set before skillFly, or this loop throws. Each cell moves by the cell
		// delta; for example, x going from 4 to 5 adds 1 to every area x and keeps the shape.
		for (int i = 0; i < area.length; i++) {
			area[i][0] = (byte) (area[i][0] + nx - x);
			area[i][1] = (byte) (area[i][1] + ny - y);
		}
		// x and y are updated only after the shift, because the shift uses the old cell as its
		// base.
		x = nx;
		y = ny;
	}

	public boolean isOutScreen() {
		// Map pixels plus the board scroll give screen pixels. A point exactly at WIDTH or HEIGHT
		// still counts as on screen.
		int px = mapPixX + DBoard.screenX;
		int py = mapPixY + DBoard.screenY;
		return px < 0 || py < 0 || px > Tool.WIDTH || py > Tool.HEIGHT;
	}

	public void playSound() {
		MainCanvas.playSound(skill.getSkillSound());
	}

	public void addDamageElement(ABCreature c) {
		damageVector.addElement(c);
	}

	public boolean inDamageVector(ABCreature c) {
		// contains uses equals, which ABCreature does not override, so this checks for the same
		// object.
		return damageVector.contains(c);
	}

	public void clearDamageVector() {
		damageVector.removeAllElements();
	}

	public Vector<ABCreature> getDamageVector() {
		return damageVector;
	}

	public int getDamageCount() {
		return damageCount;
	}

	public void setDamageCount(int damageCount) {
		this.damageCount = damageCount;
	}

	public Skill getSkill() {
		return skill;
	}

	public int getId() {
		return skill.getSkillID();
	}

	public ABCreature getCreature() {
		return creature;
	}

	public void setCreature(ABCreature creature) {
		this.creature = creature;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public DCharacter[] getSkillAni() {
		return skillAni;
	}

	public DCharacter getSkillAni(int i) {
		return skillAni[i];
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/** 设置格子坐标，像素坐标随之对齐 */
	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
		// Any pixel offset set earlier through setMapPixX or setMapPixY is overwritten here.
		mapPixX = DBoard.getXMap2Screen(x, y);
		mapPixY = DBoard.getYMap2Screen(x, y);
	}

	public int getMapPixX() {
		return mapPixX;
	}

	public void setMapPixX(int mapPixX) {
		this.mapPixX = mapPixX;
	}

	public int getMapPixY() {
		return mapPixY;
	}

	public void setMapPixY(int mapPixY) {
		this.mapPixY = mapPixY;
	}

	public byte getDire() {
		return dire;
	}

	public void setDire(byte dire) {
		this.dire = dire;
	}

	public int getFlySpeed() {
		return flySpeed;
	}

	public void setFlySpeed(int flySpeed) {
		this.flySpeed = flySpeed;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public byte[][] getArea() {
		return area;
	}

	public void setArea(byte[][] area) {
		this.area = area;
	}

	public GameTime getSkillTime() {
		return skillTime;
	}

	public int getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public int getTimeIndex() {
		return timeIndex;
	}

	public void setTimeIndex(int timeIndex) {
		this.timeIndex = timeIndex;
	}

	public boolean isHasFinish() {
		return hasFinish;
	}

	public void setHasFinish(boolean hasFinish) {
		this.hasFinish = hasFinish;
	}

	public boolean isNeedDel() {
		return needDel;
	}

	public void setNeedDel(boolean needDel) {
		this.needDel = needDel;
	}
}
