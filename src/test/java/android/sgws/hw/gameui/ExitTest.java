/*
 * Walks the exit flow from the main menu. The offer shown on quitting is accepted, the payment
 * fails with no coins, and the retry is declined, leaving defenseCity at 0. A second confirmation
 * then finishes the activity.
 */
package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.GameCase;
import android.sgws.hw.game.MainCanvas;

import org.junit.Test;

/** Job 23: 退出游戏, the offline protection stays unpaid; quitting ends the activity. */
public class ExitTest extends GameCase {
	@Test
	public void protectionUnpaidThenQuit() throws Exception {
		MainCanvas mc = start();
		key(UP, OK);
		waitFor("offer", () -> mc.mainMenuUI.rmd.isShowRmd(), 30000);
		assertEquals(1, mc.mainMenuUI.rmd.getIndexRmd());
		key(LEFT, OK);
		assertEquals(87, mc.msg.getMsgEvent());
		key(OK);
		assertEquals("欢币消费未成功，是否重新查询？", mc.msg.getMsgInfo());
		key(RIGHT, OK);
		assertFalse(mc.msg.isShow());
		assertEquals(0, MainCanvas.defenseCity);
		// Declining the retry only closes the message; the activity ends on the next
		// right-then-OK.
		assertFalse(activity.isFinishing());
		key(RIGHT, OK);
		assertTrue(activity.isFinishing());
	}
}
