/*
 * Base for battle tests that takes a fresh save into a battle and plays it by key presses. battle
 * builds a save line stamped with the current time, appends any extra role entries, presses OK
 * until the hero screen shows, picks a hero and confirms, then waits until the battle scene has
 * started. fight steps towards the nearest living enemy by Manhattan distance and strikes it when
 * adjacent. press sends each key and then, for half a second, scans the enemies for pending damage
 * numbers, setting numberSeen when it finds any.
 */
package android.sgws.hw.gamescene;

import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.gamescene.module.ABCreature;
import android.sgws.hw.gamescene.module.ABScene;
import android.sgws.hw.module.player.Players;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/** A new player (tutorial done, cities protected) attacks 永安 with the hero picked by heroKeys. */
public abstract class BattleCase extends GameCase {
	/**
	 * Only ever set, never cleared here, so it stays true once any press has been followed by a
	 * damage number.
	 */
	protected boolean numberSeen;

	protected SceneRisk battle(int... heroKeys) throws Exception {
		return battle("", heroKeys);
	}

	protected SceneRisk battle(String roles, int... heroKeys) throws Exception {
		// The caller's role text is appended after the base player entry, so a test can add a
		// hero, for example a strengthened one.
		openMap("0=0.0,1,0," + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ",0,1,5,,0,1,;" + roles);
		// OK is pressed once a second, up to ten times, to get past the screens before the hero
		// screen.
		for (int i = 0; i < 10 && MainCanvas.cur_screen != MainCanvas.SCREEN_STRENGTHEN; i++) {
			Start.run(1000);
			key(OK);
		}
		waitScreen(MainCanvas.SCREEN_STRENGTHEN);
		key(heroKeys);
		key(OK, OK, OK);
		for (int i = 0; i < 10 && MainCanvas.cur_screen != MainCanvas.SCREEN_SCENERISK; i++) {
			key(OK);
		}
		SceneRisk r = (SceneRisk) MainMIDlet.gcanvas.optFrame;
		waitFor("battle", () -> ABScene.game_index == ABScene.GAMERISK && r.gameIsStart() && !MainCanvas.isWaitLoad(), 30000);
		return r;
	}

	/** The nearest living enemy, or null. */
	protected static ABCreature nearest(SceneRisk r) {
		ABCreature best = null;
		// Loops over a copy, so changes made to npcContain during the loop are not seen.
		for (ABCreature c : new Vector<>(r.npcContain)) {
			if (!c.isDead && (best == null || dist(r.curPlayer, c.p) < dist(r.curPlayer, best.p))) {
				best = c;
			}
		}
		return best;
	}

	static int dist(Players a, Players b) {
		return Math.abs(a.getX() - b.getX()) + Math.abs(a.getY() - b.getY());
	}

	/** Steps towards the nearest enemy, facing and striking it when beside it; watches for damage numbers. */
	protected void fight(SceneRisk r) throws Exception {
		ABCreature e = nearest(r);
		if (e == null) {
			Start.run(500);
		} else {
			int dx = e.p.getX() - r.curPlayer.getX(), dy = e.p.getY() - r.curPlayer.getY();
			// Moves along the larger gap, and a tie goes horizontal; for example dx 3, dy -1 gives
			// RIGHT, and dx 0, dy 2 gives DOWN.
			press(Math.abs(dx) >= Math.abs(dy) ? (dx > 0 ? RIGHT : LEFT) : (dy > 0 ? DOWN : UP));
			// A distance of 1 means the enemy is adjacent, and the move key above has turned the
			// hero towards it, so OK strikes it.
			if (Math.abs(dx) + Math.abs(dy) == 1) {
				press(OK);
			}
		}
	}

	void press(int code) throws Exception {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		// Ten 50 ms steps give the game half a second, and enemies are checked after each step, so
		// a damage number shown only briefly is still caught.
		for (int i = 0; i < 10; i++) {
			Start.run(50);
			if (!(MainMIDlet.gcanvas.optFrame instanceof SceneRisk)) {
				continue;
			}
			for (ABCreature c : new Vector<>(((SceneRisk) MainMIDlet.gcanvas.optFrame).npcContain)) {
				// The field is read by reflection; a non-empty vector means the creature has a
				// damage number showing.
				Field f = c.p.character.getClass().getDeclaredField("hpNumVector");
				f.setAccessible(true);
				numberSeen |= !((Vector<?>) f.get(c.p.character)).isEmpty();
			}
		}
	}
}
