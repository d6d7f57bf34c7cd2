/*
 * Registers twelve players with scores 100 to 1200 and gives the test's own player 650. It opens
 * the ranking and checks the top row of page 1 and the player's rank, then pages right to the last
 * rows and back again.
 */
package android.sgws.hw.gameui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.sgws.hw.GameCase;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.zet.GameData;

import org.junit.Test;

/** Job 19: 武将排行, ranking pages and the player's own row. */
public class ArrangeTest extends GameCase {
	@Test
	public void rankingPages() throws Exception {
		serve();
		for (int i = 1; i <= 12; i++) {
			// Scores of i*100 put p12 first with 1200; six players score above 650, so the player
			// ranks 7th, and the 13 rows fill ten on page 1 and three on page 2, starting at rank
			// 11.
			askAs("p" + i, "pass", "score", i * 100 + "");
		}
		ask("pass", "score", "650");
		start();
		key(DOWN, OK);
		waitScreen(MainCanvas.SCREEN_ARRANGE);
		waitFor("page 1", () -> GameData.PASS_RankList != null && GameData.PASS_RankList.length == 10, 30000);
		assertArrayEquals(new String[] { "1", "p12", "大将军", "1200" }, GameData.PASS_RankList[0]);
		assertEquals("7", GameData.PASS_MyRankNo);
		assertEquals("650", GameData.PASS_MyScore);
		key(RIGHT);
		waitFor("page 2", () -> GameData.PASS_RankList.length == 3 && GameData.PASS_RankList[0][0].equals("11"), 30000);
		// After RIGHT on the last page, LEFT must still land back on page 1.
		key(RIGHT, LEFT);
		waitFor("page 1 again", () -> GameData.PASS_RankList[0][0].equals("1"), 30000);
	}
}
