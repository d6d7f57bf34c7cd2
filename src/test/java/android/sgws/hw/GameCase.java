package android.sgws.hw;

import static org.junit.Assert.assertTrue;

import android.sgws.hw.game.J2ABMIDletActivity;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.module.city.CityData;
import android.view.KeyEvent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.GameServer;

/**
 * Runs the game as a user meets it: the server stand-in, the activity, key presses. Each test class
 * runs in a JVM of its own (surefire reuseForks=false), since the game keeps its state in statics.
 */
@RunWith(BridgeRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public abstract class GameCase {
	/**
	 * Android key codes for DPAD up, down, left, right and center, then BACK and MENU.
	 */
	protected static final int UP = 19, DOWN = 20, LEFT = 21, RIGHT = 22, OK = 23, BACK = 4, MENU = 82;
	protected GameServer server;
	protected ActivityController<J2ABMIDletActivity> controller;
	protected J2ABMIDletActivity activity;

	/** Starts the server and the game, and waits until the main menu takes keys. */
	protected MainCanvas start() throws Exception {
		launch();
		// All four conditions must hold together. The 30 s limit also covers login and the first
		// load.
		waitFor("main menu ready", () -> MainCanvas.loadData && MainCanvas.cur_screen == MainCanvas.SCREEN_MAINMENU
				&& MainMIDlet.gcanvas.mainMenuUI.aniIndex == 3 && !MainCanvas.isWaitLoad(), 30000);
		return MainMIDlet.gcanvas;
	}

	/** Starts the server and the activity, as the host does, without waiting for anything. */
	protected void launch() throws Exception {
		serve();
		// setup() drives create, start and resume, so MainMIDlet.startApp runs here.
		controller = Robolectric.buildActivity(J2ABMIDletActivity.class).setup();
		activity = controller.get();
	}

	/** Starts the game server stand-in (before start() when a test puts a save on it first). */
	protected void serve() throws Exception {
		if (server == null) {
			// Reused within a test, so openMap can put a save on the server before start().
			server = Start.host();
		}
	}

	@After
	public void stop() throws Exception {
		// The game is told to stop and given 200 ms before the server is shut down.
		MainCanvas.running = false;
		Start.run(200);
		if (server != null) {
			server.stop();
		}
	}

	/** Presses each key as the remote does, letting the game run 600 ms after each. */
	protected void key(int... codes) throws InterruptedException {
		for (int code : codes) {
			// Down then up, each with repeat count 0, so keyPressed is called rather than
			// keyRepeated.
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			Start.run(600);
		}
	}

	protected static void waitFor(String what, BooleanSupplier done, long ms) throws InterruptedException {
		// Checked before each wait, so a condition that already holds returns at once. The assert
		// fails the test once the deadline passes.
		for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean();) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Start.run(50);
		}
	}

	/** Waits until screen is shown and has loaded: checked again after a pause, as cur_screen changes before init loads. */
	protected static void waitScreen(int screen) throws InterruptedException {
		BooleanSupplier shown = () -> MainCanvas.cur_screen == screen && !MainCanvas.isWaitLoad();
		waitFor("screen " + screen, shown, 30000);
		Start.run(1500);
		waitFor("screen " + screen, shown, 30000);
	}

	/** Starts the game for a player whose save is on the server, and opens 一统天下. */
	protected MainCanvas openMap(String save) throws Exception {
		serve();
		ask("save", "key", "HandInfoSGWS", "datavalue", save);
		MainCanvas mc = start();
		key(OK);
		waitScreen(MainCanvas.SCREEN_SANDBOXIE);
		return mc;
	}

	/** A player past the first play (firstLogin 1, offline protection); "id=score/owner/roles/" replaces a city's start entry. */
	protected static String save(int roleFireNum, String... cities) {
		// Record 0 carries roleFireNum as its fifth field. Record 2 has one entry per city, in
		// CityData order.
		StringBuilder s = new StringBuilder("0=0.0,1,0,0," + roleFireNum + ",1,5,,0,1,;2=");
		next: for (int i = 0; i < CityData.CITY_ID.length; i++) {
			for (String c : cities) {
				if (c.startsWith(CityData.CITY_ID[i] + "=")) {
					// Only the first matching override is used, and the text after '=' goes in
					// unchanged.
					s.append(c.substring(c.indexOf('=') + 1)).append(',');
					continue next;
				}
			}
			// Default entry for owner 3 with roles 1 and 2: "0/3/1/2/,".
			s.append("0/").append(CityData.CITY_OWNER[i]).append('/');
			for (int id : CityData.CITY_ROLDID[i]) s.append(id).append('/');
			s.append(',');
		}
		return s.append(';').toString();
	}

	/** Sends one request to the game server as the game does and returns its reply. */
	protected String ask(String command, String... tagsAndValues) throws Exception {
		return askAs("sgws", command, tagsAndValues);
	}

	/** ask() for another player. */
	protected String askAs(String userid, String command, String... tagsAndValues) throws Exception {
		// Values are appended without XML escaping, so they must not contain '<' or '&'.
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><command>" + command
				+ "</command><userid>" + userid + "</userid>");
		for (int i = 0; i < tagsAndValues.length; i += 2) {
			body.append('<').append(tagsAndValues[i]).append('>').append(tagsAndValues[i + 1]).append("</")
					.append(tagsAndValues[i]).append('>');
		}
		body.append("</request>");
		// Same /sgws path as GameData.getURL. Writing a body makes this a POST.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/sgws").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
