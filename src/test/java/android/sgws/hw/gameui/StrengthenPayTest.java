/*
 * Opens 聚魂强化 from save 0 and buys one training. With balance 0 the payment fails and the retry is
 * declined, so level and coins stay as they were. With balance 5 the same purchase succeeds and
 * raises the level by one.
 */
package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;

import android.sgws.hw.GameCase;
import android.sgws.hw.game.MainCanvas;

import org.junit.Test;

import tv.huan.sdk.HuanClientInterface;

/** Job 17: training in 聚魂强化 stays unpaid with no coins; with a balance set the same purchase completes. */
public class StrengthenPayTest extends GameCase {
	@Test
	public void trainingPaidOnlyWithCoins() throws Exception {
		MainCanvas mc = openMap(save(0));
		key(OK);
		waitScreen(MainCanvas.SCREEN_STRENGTHEN);
		int level = MainCanvas.role[0].rolelevel;
		key(OK, DOWN, OK, LEFT, OK);
		assertEquals(87, mc.msg.getMsgEvent());
		key(OK);
		assertEquals("欢币消费未成功，是否重新查询？", mc.msg.getMsgInfo());
		key(RIGHT, OK);
		assertEquals(level, MainCanvas.role[0].rolelevel);
		assertEquals(0, MainCanvas.getGameMoney(), 0);
		try {
			HuanClientInterface.setBalance(5);
			key(OK);
			assertEquals(87, mc.msg.getMsgEvent());
			key(OK);
			assertEquals("消费成功！", mc.msg.getMsgInfo());
			key(OK);
			assertEquals(level + 1, MainCanvas.role[0].rolelevel);
			// The balance falls from 5 to 4, so the training cost 1. The finally block restores
			// balance 0 so later tests start with none.
			assertEquals(4, MainCanvas.getGameMoney(), 0);
		} finally {
			HuanClientInterface.setBalance(0);
		}
	}
}
