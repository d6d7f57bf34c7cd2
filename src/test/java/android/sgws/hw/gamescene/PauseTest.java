/*
 * Opens the pause menu with BACK and checks that the battle clock holds still and that OK resumes
 * the battle. The second and third items open settings and help, with BACK going back to the menu,
 * and the fourth ends the battle as a loss.
 */
package android.sgws.hw.gamescene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.Start;
import android.sgws.hw.gamescene.module.ABScene;

import org.junit.Test;

/** Job 9: back pauses the battle; return, settings, help, and retreat to the fail screen. */
public class PauseTest extends BattleCase {
	@Test
	public void pauseMenu() throws Exception {
		SceneRisk r = battle();
		key(BACK);
		assertEquals(ABScene.GAMEMENU, ABScene.game_index);
		// An unchanged delta after 1.5 s shows the clock does not run while paused.
		long t = r.gameTime.getDeltaTime();
		Start.run(1500);
		assertEquals(t, r.gameTime.getDeltaTime());
		key(OK);
		assertEquals(ABScene.GAMERISK, ABScene.game_index);
		assertTrue(r.gameIsStart());
		// The cursor keeps its place, so one DOWN reaches the second item here and the next DOWNs
		// reach the third and fourth.
		key(BACK, DOWN, OK);
		assertEquals(SceneMenu.STATE_SET, r.menu.getState());
		key(BACK);
		assertEquals(SceneMenu.STATE_MENU, r.menu.getState());
		key(DOWN, OK);
		assertEquals(SceneMenu.STATE_HELP, r.menu.getState());
		key(BACK, DOWN, OK);
		waitFor("fail screen", () -> ABScene.game_index == ABScene.GAMEFAIL, 10000);
		assertEquals(ABScene.OVER_LOSE, r.overStatus);
	}
}
