/*
 * Updates and draws the scene's active effects, using the vector it shares with SceneRisk; init
 * must run before draw or run, since it takes that reference. run first applies per-id expiry
 * rules through effectLogic, then removes each flagged effect and takes board effects' characters
 * off the board. draw paints only non-board effects, placed over their creature or over their own
 * tile.
 */
package android.sgws.hw.gamescene;

import android.sgws.hw.gamescene.module.ABEffect;
import android.sgws.hw.scene.DBoard;
import android.sgws.hw.scene.DCharacter;
import android.sgws.hw.tools.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SceneEffect {

	public SceneRisk sceneRisk;

	public SceneEffect(SceneRisk sceneRisk) {
		this.sceneRisk = sceneRisk;
	}

	public Vector<ABEffect> effectVector;

	public void init() {
		effectVector = sceneRisk.effectVector;
	}

	public void free() {
		
	}

	public void draw(Graphics g) {
		ABEffect effect;
		for (int i = 0; i < effectVector.size(); i++) {
			effect = effectVector.elementAt(i);
			if (!effect.isBoard()) {
				drawEffect(g, effect);
			}
		}
	}

	/**
	 * With a creature, the effect sits one tile above its cell: a creature at (3,5) draws at
	 * screenX+3*TILE_WIDTH, screenY+4*TILE_HEIGHT. A creature without p leaves the position at
	 * 0,0. Only ids 0, 3 and 4 are painted.
	 */
	public void drawEffect(Graphics g, ABEffect effect) {
		int ex = 0;
		int ey = 0;
		if (effect.getCreature() != null) {
			if (effect.getCreature().p != null) {
				ex = DBoard.screenX + effect.getCreature().p.getX()
						* DBoard.TILE_WIDTH;
				ey = DBoard.screenY + (effect.getCreature().p.getY() - 1)
						* DBoard.TILE_HEIGHT;
			}
		} else {
			ex = DBoard.screenX + effect.getX() * DBoard.TILE_WIDTH;
			ey = DBoard.screenY + effect.getY() * DBoard.TILE_HEIGHT;
		}
		DCharacter effectAni = effect.getCharacter();
		switch (effect.getId()) {
		case 0:
		case 3:
		case 4:
			Tool.drawAni(g, effectAni, ex, ey);
			break;
		}
	}

	public void clearAllEffect() {
		for (int i = 0; i < effectVector.size(); i++) {
			effectVector.elementAt(i).setNeedDel(true);
		}
	}

	public void run() {
		int i = 0;
		ABEffect effect;
		for (i = 0; i < effectVector.size(); i++) {
			effect = effectVector.elementAt(i);
			effectLogic(effect);
		}
		// After a removal, i-- keeps the next element from being skipped, because removeElement
		// shifts the later entries down by one.
		for (i = 0; i < effectVector.size(); i++) {
			effect = effectVector.elementAt(i);
			// While isDeadAni is 1, every effect is flagged, so this pass empties the list.
			if (SceneRisk.isDeadAni == 1) {
				effect.setNeedDel(true);
			}
			if (effect.isNeedDel()) {
				if (effect.isBoard()) {
					sceneRisk.board.removeElement(effect.getCharacter());
				}
				effect.free();
				effectVector.removeElement(effect);
				i--;
			}
		}
	}

	public void effectLogic(ABEffect effect) {
		DCharacter effectAni = effect.getCharacter();
		switch (effect.getId()) {
		case 0:
		case 1:
		case 4:
			if (effectAni.curActionIsOver()) {
				effect.setNeedDel(true);
			}
			break;
		case 2:
			// removed once the player steps onto the effect's cell
			if (sceneRisk.curPlayer.getX() == effect.getX()
					&& sceneRisk.curPlayer.getY() == effect.getY()) {
				effect.setNeedDel(true);
			}
			break;
		case 3:
			// An id 3 effect stays only while its animation runs and its creature exists; losing
			// either removes it.
			if (!effectAni.curActionIsOver() && effect.getCreature() != null) {
				break;
			}
			effect.setNeedDel(true);
			break;
		case 5:
			// follows the creature it is attached to
			effect.getCharacter().setPosScrPix(effect.getCreature().p.getPixX(),
					effect.getCreature().p.getPixY(), 0);
			if (effect.getCharacter().curActionIsOver()) {
				effect.setNeedDel(true);
			}
			break;
		}
	}

}
