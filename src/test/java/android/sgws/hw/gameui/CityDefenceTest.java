/*
 * Drives a siege and a lost battle, then declines to fight when 曹军 attacks 永安. Checks that the
 * city passes to owner 1 and that the server save comes to hold the changed city entry.
 */
package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;

import org.junit.Test;

/** Job 15: after a lost battle 曹军 attacks 永安; declining to fight loses the city. */
public class CityDefenceTest extends CityDefenceCase {
	@Test
	public void declineDefenceLosesCity() throws Exception {
		siege();
		loseThenAttacked();
		assertEquals("曹军攻入永安，是否出城迎战？\n过关目标：5分钟内击杀敌将乐进。", s.rmd.getStrRmd());
		Start.run(2500);
		key(RIGHT, OK);
		assertEquals("守城失败！城池永安被敌将乐进攻占！", s.rmd.getStrRmd());
		assertTrue(s.rmd.isShowRmd());
		assertEquals(1, MainCanvas.getCityByID("yongan").getCityOwner());
		// The save can reach the server after the screen has changed, so this polls it for up to
		// 40 half-second steps before the final assertion.
		for (int i = 0; i < 40 && !ask("load", "key", "HandInfoSGWS").contains("2=0/0/0/2/3/4/1/,0/1/999/,"); i++) Start.run(500);
		assertTrue(ask("load", "key", "HandInfoSGWS").contains("2=0/0/0/2/3/4/1/,0/1/999/,"));
	}
}
