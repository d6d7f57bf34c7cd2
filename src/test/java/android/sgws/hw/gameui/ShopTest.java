/*
 * Opens the shop and starts a top-up. Confirming the prompt without paying closes it, keeps the
 * money at 0 and stays on the shop screen.
 */
package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.sgws.hw.GameCase;
import android.sgws.hw.game.MainCanvas;

import org.junit.Test;

/** Job 18: 游戏商城, a top-up that is never paid leaves the balance at 0. */
public class ShopTest extends GameCase {
	@Test
	public void unpaidTopUpKeepsBalance() throws Exception {
		MainCanvas mc = start();
		key(DOWN, DOWN, OK);
		waitScreen(MainCanvas.SCREEN_SHOP);
		key(DOWN, OK);
		assertEquals(88, mc.msg.getMsgEvent());
		assertEquals("请在弹出的窗口中完成充值操作。\n充值结束后请点击确认按钮。", mc.msg.getMsgInfo());
		key(OK);
		assertFalse(mc.msg.isShow());
		// The third argument is the floating-point tolerance; 0 demands exact equality.
		assertEquals(0, MainCanvas.getGameMoney(), 0);
		assertEquals(MainCanvas.SCREEN_SHOP, MainCanvas.cur_screen);
	}
}
