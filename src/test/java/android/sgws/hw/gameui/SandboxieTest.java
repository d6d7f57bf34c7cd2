/*
 * Opens the sandbox map from save 0. Checks the starting selection 永安 and season 3, that the
 * arrows move the selection and redraw the map, that OK on 江陵 only shows a reminder, and that back
 * returns to the main menu.
 */
package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;

import org.junit.Test;

/** Job 4: the sandbox map, arrows between cities, the panel; OK on a locked city only reminds. */
public class SandboxieTest extends GameCase {
	@Test
	public void arrowsMoveBetweenCities() throws Exception {
		MainCanvas mc = openMap(save(0));
		Sandboxie s = mc.sandboxieUI;
		assertEquals("永安", s.selectCity.getCityName());
		assertEquals(3, MainCanvas.season);
		Bitmap before = Start.screen(activity);
		key(RIGHT);
		assertEquals("永安", s.selectCity.getCityName());
		key(UP, RIGHT);
		assertEquals("江陵", s.selectCity.getCityName());
		assertFalse(before.sameAs(Start.screen(activity)));
		key(OK);
		assertEquals("还不能攻打江陵，现在只能攻打永安", s.rmd.getStrRmd());
		key(OK, BACK);
		assertEquals(MainCanvas.SCREEN_MAINMENU, MainCanvas.cur_screen);
	}
}
