/*
 * Plays from save 0 with 永安 owned. It attacks and wins the siege of 汉中, leaves the chest screen,
 * and follows the event dialogue into the event battle. After winning that, it checks the event is
 * marked done, 汉中 is owned, and the server save carries the new event status.
 */
package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.gamescene.module.ABScene;
import android.sgws.hw.module.city.EventData;

import org.junit.Test;

/** Job 13: winning at 汉中 opens its event dialogue, then its event battle; winning that marks the event done and saves it. */
public class StoryEventTest extends GameCase {
	@Test
	public void hanzhongEventDialogueThenBattle() throws Exception {
		MainCanvas mc = openMap(save(0, "yongan=0/0/", "caojundaying=0/1/1000/999/"));
		key(UP, OK);
		waitScreen(MainCanvas.SCREEN_STRENGTHEN);
		key(DOWN, OK, OK, OK);
		waitScreen(MainCanvas.SCREEN_SANDBOXIE);
		waitFor("siege notice", () -> mc.sandboxieUI.rmd.isShowRmd(), 10000);
		Start.run(2500);
		key(OK);
		// The battle keys below are sent only once game_index is 1 and no load is pending.
		waitFor("siege", () -> ABScene.game_index == 1 && !MainCanvas.isWaitLoad(), 60000);
		key(13, 16);
		// Presses OK through the end of the battle, at most 30 times, until the chest screen
		// appears; waitScreen then fails if it never does.
		for (int i = 0; i < 30 && MainCanvas.cur_screen != MainCanvas.SCREEN_CHEST; i++) key(OK);
		waitScreen(MainCanvas.SCREEN_CHEST);
		key(BACK, LEFT, OK);
		waitScreen(MainCanvas.SCREEN_SANDBOXIE);
		EventDialog ev = mc.sandboxieUI.eventDialog;
		waitFor("event dialogue", () -> ev.isShow(), 10000);
		// The speaker of entry 0 of event 0 opens the dialogue, and entry 4's speaker is checked
		// after the event battle.
		assertEquals(EventData.EVENT_STR[0][0][1], ev.getCurEventRoleName());
		for (int i = 0; i < 10 && MainCanvas.cur_screen != MainCanvas.SCREEN_SCENERISK; i++) key(OK);
		assertEquals(60, mc.curMap.getMapID());
		waitFor("event battle", () -> ABScene.game_index == 1 && !MainCanvas.isWaitLoad(), 60000);
		key(16);
		for (int i = 0; i < 30 && MainCanvas.cur_screen != MainCanvas.SCREEN_SANDBOXIE; i++) key(OK);
		waitScreen(MainCanvas.SCREEN_SANDBOXIE);
		waitFor("closing lines", () -> ev.isShow(), 10000);
		assertEquals(EventData.EVENT_STR[0][4][1], ev.getCurEventRoleName());
		assertEquals(1, MainCanvas.eventStatus[0]);
		assertEquals(0, MainCanvas.getCityByID("hanzhong").getCityOwner());
		// Slot 3 of the save carries eventStatus, as GameSaveTest shows, so ";3=1," means
		// eventStatus[0] = 1 reached the server. It polls for up to 40 × 500 ms = 20 seconds.
		for (int i = 0; i < 40 && !ask("load", "key", "HandInfoSGWS").contains(";3=1,0,"); i++) Start.run(500);
		assertTrue(ask("load", "key", "HandInfoSGWS").contains(";3=1,0,"));
	}
}
