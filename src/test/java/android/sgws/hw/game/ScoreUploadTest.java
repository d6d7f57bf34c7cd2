/*
 * Plays save 0 through a siege of 永安: it wins the battle with keys 13 and 16 and presses OK until
 * the chest screen shows. It then checks that the city's score went to the SDK credit for this
 * package, into the city's entry in the server save, and into the ranking as the player's own
 * score.
 */
package android.sgws.hw.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.gamescene.module.ABScene;
import android.sgws.hw.gameui.SandboxieTest;

import org.junit.Test;

import tv.huan.sdk.HuanClientInterface;

/** Job 24: a won city's score is credited to the SDK, submitted as best score and saved with the city on the server. */
public class ScoreUploadTest extends GameCase {
	@Test
	public void wonCityScoreSavedAndUploaded() throws Exception {
		MainCanvas mc = openMap(save(0));
		key(OK);
		waitScreen(MainCanvas.SCREEN_STRENGTHEN);
		key(OK, OK, OK);
		waitFor("siege notice", () -> mc.sandboxieUI.rmd.isShowRmd() && !MainCanvas.isWaitLoad(), 10000);
		// Leaves the siege notice up for 2.5 s before OK dismisses it.
		Start.run(2500);
		key(OK);
		waitFor("battle", () -> ABScene.game_index == 1 && !MainCanvas.isWaitLoad(), 60000);
		key(13, 16);
		// Up to 30 OKs step through the score sheet, and the loop stops as soon as the chest
		// screen shows.
		for (int i = 0; i < 30 && MainCanvas.cur_screen != MainCanvas.SCREEN_CHEST; i++) key(OK);
		int score = MainCanvas.getCityByID("yongan").getCityScore();
		assertTrue(score > 0);
		assertEquals(score + "", HuanClientInterface.getCredit(activity.getPackageName()));
		// The expected city entry carries the won score, and the save is polled up to 40 times,
		// 500 ms apart, until it holds that entry, since the save may reach the server after the
		// chest screen.
		String city = "2=0/0/1/2/3/4/," + score + "/0/0/,";
		for (int i = 0; i < 40 && !ask("load", "key", "HandInfoSGWS").contains(city); i++) Start.run(500);
		assertTrue(ask("load", "key", "HandInfoSGWS").contains(city));
		assertTrue(ask("see", "type", "0", "page", "1", "size", "10").contains("<myscore>" + score + "</myscore>"));
	}
}
