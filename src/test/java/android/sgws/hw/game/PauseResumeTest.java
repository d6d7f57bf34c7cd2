package android.sgws.hw.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.GameCase;

import org.junit.Test;

/** Job 26: leaving the app pauses the music, coming back resumes it on the same screen. */
public class PauseResumeTest extends GameCase {
	@Test
	public void musicPausesAndResumes() throws Exception {
		start();
		// UP, UP, OK from the main menu leads to help, which plays track 5.
		key(UP, UP, OK);
		waitScreen(MainCanvas.SCREEN_HELP);
		assertTrue(MainCanvas.gameMusic.isPlaying());
		controller.pause();
		assertFalse(MainCanvas.gameMusic.isPlaying());
		controller.resume();
		assertTrue(MainCanvas.gameMusic.isPlaying());
		// Resuming restarts help's own track 5, not the menu's track 0.
		assertEquals(5, MainCanvas.gameMusic.getIndex());
		assertEquals(MainCanvas.SCREEN_HELP, MainCanvas.cur_screen);
	}
}
