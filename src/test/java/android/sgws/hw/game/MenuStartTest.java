package android.sgws.hw.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.GameCase;

import org.junit.Test;

/** Job 1: the two logos, then the main menu sliding in with its music. */
public class MenuStartTest extends GameCase {
	@Test
	public void logosThenMenuWithMusic() throws Exception {
		launch();
		MainCanvas mc = MainMIDlet.gcanvas;
		assertTrue(mc.isDrawLogo);
		waitFor("second logo", () -> mc.logoIndex == 1, 5000);
		// Reaching the menu screen alone is not enough; its animation must also reach index 3.
		waitFor("menu", () -> MainCanvas.cur_screen == MainCanvas.SCREEN_MAINMENU && mc.mainMenuUI.aniIndex == 3, 20000);
		// The menu plays track 0.
		assertEquals(0, MainCanvas.gameMusic.getIndex());
		assertTrue(MainCanvas.gameMusic.isPlaying());
	}
}
