package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.module.city.CityData;

import org.junit.Test;

/** Job 4: the sandbox map, arrows between cities, the panel; OK on a locked city only reminds. */
public class SandboxieTest extends GameCase {
	/** A player past the first play (firstLogin 1, offline protection); "id=score/owner/roles/" replaces a city's start entry. */
	public static String save(int roleFireNum, String... cities) {
		StringBuilder s = new StringBuilder("0=0.0,1,0,0," + roleFireNum + ",1,5,,0,1,;2=");
		next: for (int i = 0; i < CityData.CITY_ID.length; i++) {
			for (String c : cities) {
				if (c.startsWith(CityData.CITY_ID[i] + "=")) {
					s.append(c.substring(c.indexOf('=') + 1)).append(',');
					continue next;
				}
			}
			s.append("0/").append(CityData.CITY_OWNER[i]).append('/');
			for (int id : CityData.CITY_ROLDID[i]) s.append(id).append('/');
			s.append(',');
		}
		return s.append(';').toString();
	}

	/** waitScreen, checked again after a pause: cur_screen changes before the screen's init starts its loading. */
	public static void settle(int screen) throws InterruptedException {
		waitScreen(screen);
		Start.run(1500);
		waitScreen(screen);
	}

	@Test
	public void arrowsMoveBetweenCities() throws Exception {
		serve();
		ask("save", "key", "HandInfoSGWS", "datavalue", save(0));
		MainCanvas mc = start();
		key(OK);
		settle(MainCanvas.SCREEN_SANDBOXIE);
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
