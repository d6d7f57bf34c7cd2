/*
 * Opens the bulletin from the fourth menu item and tells its images apart by the colour of one
 * pixel. Red above twice blue means image 1 and the reverse means image 2, checked first, after
 * RIGHT, and again after LEFT.
 */
package android.sgws.hw.gameui;

import android.graphics.Color;
import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;

import org.junit.Test;

/** Job 20: 游戏公告, the bulletin images paged right and left. */
public class BulletinTest extends GameCase {
	@Test
	public void imagesPage() throws Exception {
		start();
		key(DOWN, DOWN, DOWN, OK);
		waitScreen(MainCanvas.SCREEN_BULLETIN);
		waitFor("red image 1", () -> Color.red(shown()) > 2 * Color.blue(shown()), 30000);
		key(RIGHT);
		waitFor("blue image 2", () -> Color.blue(shown()) > 2 * Color.red(shown()), 30000);
		key(LEFT);
		waitFor("red image 1 again", () -> Color.red(shown()) > 2 * Color.blue(shown()), 30000);
	}

	private int shown() {
		// Grabs the screen anew on each call, so the two reads within one check may come from
		// different frames.
		return Start.screen(activity).getPixel(640, 220);
	}
}
