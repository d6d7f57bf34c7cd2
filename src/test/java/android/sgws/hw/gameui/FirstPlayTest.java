/*
 * Plays a first session from a fresh start: the opening text, the tutorial event dialogue, the
 * choice of hero and horse, and the tutorial battle driven key by key. It then checks that
 * firstLogin is set and that the server save records it.
 */
package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.gamescene.SceneRisk;

import java.util.function.BooleanSupplier;

import org.junit.Test;

/** Job 5: opening text, tutorial event, hero and free horse, tutorial battle, saved as done. */
public class FirstPlayTest extends GameCase {
	@Test
	public void firstPlayRunsTheTutorial() throws Exception {
		MainCanvas mc = start();
		key(OK);
		waitScreen(MainCanvas.SCREEN_SANDBOXIE);
		Sandboxie s = mc.sandboxieUI;
		assertTrue(s.isFirst);
		key(OK);
		assertFalse("keys ignored while the text scrolls", s.eventDialog.isShow());
		pressUntil(OK, () -> s.eventDialog.isShow());
		pressUntil(OK, () -> MainCanvas.cur_screen == MainCanvas.SCREEN_STRENGTHEN);
		key(DOWN, OK);
		pressUntil(OK, () -> MainCanvas.cur_screen == MainCanvas.SCREEN_SCENERISK);
		assertEquals(1, mc.curRole.id);
		assertEquals(4, mc.curHorse);
		waitScreen(MainCanvas.SCREEN_SCENERISK);
		SceneRisk r = (SceneRisk) mc.optFrame;
		Start.run(3000);
		key(OK);
		// Steps the player toward tile (8,11), correcting x first and then y, one key per step,
		// and stops after 40 presses whether or not the tile is reached.
		for (int i = 0; i < 40 && !(r.curPlayer.getX() == 8 && r.curPlayer.getY() == 11); i++) {
			key(r.curPlayer.getX() < 8 ? RIGHT : r.curPlayer.getX() > 8 ? LEFT : r.curPlayer.getY() < 11 ? DOWN : UP);
		}
		Start.run(1500);
		key(OK, OK);
		Start.run(1500);
		key(OK);
		pressUntil(OK, () -> r.npcContain.size() >= 8);
		key(OK, MENU);
		assertFalse(r.skillVector.isEmpty());
		waitFor("musou over", () -> r.skillVector.isEmpty(), 30000);
		pressUntil(OK, () -> r.npcContain.size() > 1);
		Start.run(1500);
		key(OK, 9);
		assertFalse(r.skillVector.isEmpty());
		waitFor("horse skill over", () -> r.skillVector.isEmpty(), 30000);
		// maxHP / 2 is integer division, so with maxHP 201 this wait ends once HP is 100 or less.
		waitFor("heal prompt", () -> r.curCreature.curHP <= r.curCreature.maxHP / 2, 30000);
		Start.run(1500);
		int hp = r.curCreature.curHP;
		key(OK, 10);
		assertTrue(r.curCreature.curHP > hp);
		pressUntil(OK, () -> MainCanvas.cur_screen == MainCanvas.SCREEN_SANDBOXIE);
		assertEquals(1, MainCanvas.firstLogin);
		waitFor("saved", () -> {
			try {
				// The regex needs the second comma-separated field of slot 0 to be 1, the
				// firstLogin value asserted above. The (?s) flag lets .* cross line breaks in the
				// reply.
				return ask("load", "key", "HandInfoSGWS").matches("(?s).*<datavalue>0=[^,]*,1,.*");
			} catch (Exception e) {
				return false;
			}
		}, 30000);
	}

	/**
	 * Checks the condition before each press, so nothing is pressed if it already holds. At most
	 * 60 presses are made; if the condition is still false after them, the assertion fails and
	 * names the count.
	 */
	private void pressUntil(int code, BooleanSupplier done) throws Exception {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("no change after " + i + " presses of " + code, i < 60);
			key(code);
		}
	}
}
