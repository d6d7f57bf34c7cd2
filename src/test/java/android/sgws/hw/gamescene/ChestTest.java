package android.sgws.hw.gamescene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.game.MainMIDlet;

import org.junit.Test;

/** Job 11: a chest is chosen and opened with a 1-coin key; with no coins the charge message shows and nothing is granted. */
public class ChestTest extends BattleCase {
	@Test
	public void chestNeedsPayment() throws Exception {
		battle();
		key(13, 16);
		// At most 15 OKs are pressed to pass the score sheet.
		for (int i = 0; i < 15 && MainCanvas.cur_screen != MainCanvas.SCREEN_CHEST; i++) {
			key(OK);
		}
		waitScreen(MainCanvas.SCREEN_CHEST);
		MainCanvas mc = MainMIDlet.gcanvas;
		int score = mc.curScore;
		key(RIGHT, OK, OK);
		// Choosing a chest alone shows no message.
		assertTrue(!mc.msg.isShow());
		key(OK, LEFT, OK);
		// Opening needs a 1-coin key; with no coins the charge message shows.
		assertTrue(mc.msg.isShow() && mc.msg.getMsgInfo().contains("完成消费"));
		key(OK, RIGHT, OK);
		// After declining, no score is granted and the chest screen stays.
		assertEquals(score, mc.curScore);
		assertEquals(MainCanvas.SCREEN_CHEST, MainCanvas.cur_screen);
	}
}
