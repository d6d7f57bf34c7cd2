package android.sgws.hw.game;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.sgws.hw.BridgeRunner;
import android.sgws.hw.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.GameServer;

@RunWith(BridgeRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartTest {
	@Test
	public void logoIsPainted() throws Exception {
		GameServer server = Start.host();
		J2ABMIDletActivity a = Robolectric.buildActivity(J2ABMIDletActivity.class).setup().get();
		Start.run(1000);
		Bitmap b = Start.screen(a);
		MainCanvas.running = false;
		server.stop();
		assertTrue(b.getWidth() == 1280 && b.getHeight() == 720);
		int lit = 0;
		for (int y = 0; y < 720; y += 8) {
			for (int x = 0; x < 1280; x += 8) {
				if ((b.getPixel(x, y) & 0xffffff) != 0) {
					lit++;
				}
			}
		}
		assertTrue("logo drawn: " + lit, lit > 100);
	}
}
