/*
 * Launches the activity, lets a second pass, grabs the 1280x720 content view and samples every
 * eighth pixel in each direction.
 */
package android.sgws.hw.game;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.sgws.hw.GameCase;
import android.sgws.hw.Start;

import org.junit.Test;

/** Issue 2: the activity starts and the canvas is painted through the bridge. */
public class StartTest extends GameCase {
	@Test
	public void logoIsPainted() throws Exception {
		launch();
		Start.run(1000);
		Bitmap b = Start.screen(activity);
		assertTrue(b.getWidth() == 1280 && b.getHeight() == 720);
		int lit = 0;
		for (int y = 0; y < 720; y += 8) {
			for (int x = 0; x < 1280; x += 8) {
				// The mask drops alpha, so only a non-black colour counts as lit; more than 100 of
				// the 160x90 samples must be lit.
				if ((b.getPixel(x, y) & 0xffffff) != 0) {
					lit++;
				}
			}
		}
		assertTrue("logo drawn: " + lit, lit > 100);
	}
}
