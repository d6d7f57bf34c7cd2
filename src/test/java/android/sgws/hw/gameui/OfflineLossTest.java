/*
 * Seeds the server with a save stamped five days ago and a city list, then starts the game. Checks
 * the notice naming the two lost cities, that both now have owner 1, and that OK dismisses it.
 */
package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.GameCase;
import android.sgws.hw.game.MainCanvas;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** Job 3: days offline without protection cost the front-line cities, named in a notice. */
public class OfflineLossTest extends GameCase {
	@Test
	public void lostCitiesAreNamed() throws Exception {
		serve();
		// 86400000 ms is one day, so the stamp lies five days before now, in the same 14-digit
		// form the save uses.
		String then = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 5 * 86400000L));
		StringBuilder cities = new StringBuilder("2=");
		// Builds slot 2 as 24 comma-terminated city entries: the 17 listed here plus 7 more of
		// 0/1/.
		for (String c : "0/0/,0/1/999/,0/0/,0/1/,0/1/,0/1/,0/1/,0/1/,0/1/998/,0/0/,0/1/,0/1/,0/1/,0/1/,0/1/,0/1/,0/1/995/".split(",")) {
			cities.append(c).append(',');
		}
		cities.append("0/1/,".repeat(7));
		ask("save", "key", "HandInfoSGWS", "datavalue", "0=0.0,1,0," + then + ",0,0,5,,0,1,;" + cities + ";");
		MainCanvas mc = start();
		Remind rmd = mc.mainMenuUI.rmd;
		assertTrue(rmd.isShowRmd());
		assertEquals("由于曹军趁机侵犯，在您离开的日子里，我方损失江陵、汉中2座城池。", rmd.getStrRmd());
		assertEquals(1, MainCanvas.getCityByID("jiangling").getCityOwner());
		assertEquals(1, MainCanvas.getCityByID("hanzhong").getCityOwner());
		key(OK);
		assertFalse(rmd.isShowRmd());
	}
}
