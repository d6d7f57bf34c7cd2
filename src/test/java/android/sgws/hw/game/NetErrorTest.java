/*
 * Stops the game server while the main menu is up and checks that the next request brings up the
 * net error message with event 98, stays on the menu and leaves the server time at "-1". It then
 * restarts the server and checks that OK hides the message and that a new login fetches the time
 * again.
 */
package android.sgws.hw.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.sgws.hw.GameCase;

import org.junit.Test;

import server.GameServer;

/** Job 25: the server gone shows 网络连接异常 on the main menu; OK logs in again. */
public class NetErrorTest extends GameCase {
	@Test
	public void okLogsInAgain() throws Exception {
		MainCanvas mc = start();
		// The port is kept so the restarted server listens on the same address as before.
		int port = server.getPort();
		server.stop();
		key(DOWN, OK);
		waitFor("net error", () -> mc.msg.isShow() && mc.msg.getMsgEvent() == 98, 30000);
		assertEquals("网络连接异常，请重新登录！", mc.msg.getMsgInfo());
		assertEquals(MainCanvas.SCREEN_MAINMENU, MainCanvas.cur_screen);
		assertEquals("-1", MainCanvas.gameData.DateTime);
		server = GameServer.start(port);
		key(OK);
		assertFalse(mc.msg.isShow());
		waitFor("login and server time", () -> !MainCanvas.gameData.DateTime.equals("-1"), 30000);
	}
}
