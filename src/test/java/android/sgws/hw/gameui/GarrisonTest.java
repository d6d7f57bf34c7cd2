package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;

import org.junit.Test;

/** Job 16: 张飞 is sent from 成都 to guard the empty own city 永安, and the move is saved. */
public class GarrisonTest extends GameCase {
	@Test
	public void dispatchHeroToOwnCity() throws Exception {
		// 永安 was taken earlier and left empty
		MainCanvas mc = openMap(save(0, "yongan=0/0/", "caojundaying=0/1/1000/999/"));
		key(OK);
		waitScreen(MainCanvas.SCREEN_STRENGTHEN);
		key(DOWN, OK, OK, OK);
		waitScreen(MainCanvas.SCREEN_SANDBOXIE);
		assertEquals("派遣成功！", mc.sandboxieUI.rmd.getStrRmd());
		assertEquals("张飞", MainCanvas.getCityByID("yongan").cityRoleVector.elementAt(0).name);
		// Four heroes remain in 成都 once 张飞 is sent.
		assertEquals(4, MainCanvas.getCityByID("chengdu").cityRoleVector.size());
		// Polls the server copy for up to 20 s (40 × 500 ms). The assert below reports a timeout.
		for (int i = 0; i < 40 && !ask("load", "key", "HandInfoSGWS").contains("2=0/0/0/2/3/4/,0/0/1/,"); i++) Start.run(500);
		assertTrue(ask("load", "key", "HandInfoSGWS").contains("2=0/0/0/2/3/4/,0/0/1/,"));
	}
}
