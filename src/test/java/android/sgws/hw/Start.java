package android.sgws.hw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.sgws.hw.game.J2ABMIDletActivity;
import android.sgws.hw.game.MainCanvas;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.GameServer;

/**
 * Starts the game as its host would (not a test): -Dkeys=w3000,23,20 sends each Android key code
 * (wNNNN waits NNNN ms), -Dpause=ms between keys; after each a screen goes to target/screens.
 */
@RunWith(BridgeRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Start {
	@Test
	public void start() throws Exception {
		// The host is set up before the activity is built, so the game already finds the server
		// address when it starts.
		GameServer server = host(new File("target/server.properties"));
		Activity a = Robolectric.buildActivity(J2ABMIDletActivity.class).setup().get();
		long pause = Long.parseLong(System.getProperty("pause", "1500"));
		File dir = new File("target/screens");
		dir.mkdirs();
		int n = 0;
		// Each entry is trimmed. For example, "w3000, 23,20" waits 3 s, then presses 23 and then
		// 20, and takes a screen after each of the three.
		for (String k : System.getProperty("keys", "w3000").split(",")) {
			k = k.trim();
			if (k.startsWith("w")) {
				run(Long.parseLong(k.substring(1)));
			} else if (!k.isEmpty()) {
				int code = Integer.parseInt(k);
				a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				run(pause);
			} else {
				// An empty entry, as in "23,,20", takes no screen and uses no number, so file
				// numbers stay consecutive.
				continue;
			}
			// n counts only screens taken. The third screen of key 20 is written as "02-20.png".
			File f = new File(dir, String.format("%02d-%s.png", n++, k));
			try (FileOutputStream out = new FileOutputStream(f)) {
				screen(a).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("key " + k + "  cur_screen " + MainCanvas.cur_screen + "  " + f);
		}
		// The flag is cleared and 200 ms run before the server stops, so work the game posts
		// meanwhile still finds the server up.
		MainCanvas.running = false;
		run(200);
		server.stop();
	}

	/**
	 * What the host gives the game: the game server on a loopback port, and media players that
	 * play any track and, like a device's, report a call in a wrong state instead of failing.
	 */
	public static GameServer host() throws IOException {
		return host(null);
	}

	/** data: where the server keeps players' saves between starts (null: memory only, as tests want). */
	public static GameServer host(File data) throws IOException {
		// Every data source reports a 60000 ms track, so any track name plays.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// A call in the wrong state is reported, as on a device, instead of throwing in the test.
		ShadowMediaPlayer.setCreateListener((p, s) -> s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		// Port 0 takes any free port; the real one is read back just below.
		GameServer server = GameServer.start(0, data);
		// This can only be set after the start, once the port is known.
		System.setProperty("sgws.server", "127.0.0.1:" + server.getPort());
		return server;
	}

	/** Lets ms pass while running what the game posts to the (paused) main looper. */
	public static void run(long ms) throws InterruptedException {
		// This waits at least ms of wall time and idles the looper 20 ms per step, so run(1500)
		// makes about 75 steps. Zero or a negative value does nothing.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The activity's content as shown. */
	public static Bitmap screen(Activity a) {
		View v = a.findViewById(android.R.id.content);
		// The view must already be laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}
}
