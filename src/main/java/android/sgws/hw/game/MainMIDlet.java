/*
 * Hosts the game's canvas and shared screen state. On the first start it builds the MainCanvas and
 * starts one thread that runs its process loop; on every start it shows the canvas and calls
 * startapp. Pausing calls stayapp. The static helpers hold the screen size, origin and full-screen
 * flag, and produce debug output only while debug is true, queuing painted messages in
 * pvMessDebug.
 */
package android.sgws.hw.game;

import android.sgws.hw.tools.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMIDlet extends MIDlet implements Runnable {
	public static final boolean showFPS = true;
	public static int WIDTH = 1280, HEIGHT = 720;
	protected static int PAINT_WIDTH, PAINT_HEIGHT;
	public static int ORIGIN_X, ORIGIN_Y;
	public static boolean debug = false;
	public static boolean showMemory = true;
	public static boolean fullScreenMode = true;
	private static MainCanvas canvas;
	Hack hack;

	public MainMIDlet() {
		instance = this;
	}

	static public MainMIDlet instance;

	/**
	 * The null check means the canvas and its process thread are created only once, even when
	 * startApp runs again after a pause.
	 */
	protected void startApp() {
		if (gcanvas == null) {
			gcanvas = new MainCanvas();
			new Thread(this).start();
		}
		Display.getDisplay(this).setCurrent(gcanvas);
		gcanvas.startapp();
	}

	protected void pauseApp() {
		gcanvas.stayapp();
	}

	public void destroyApp(boolean unconditional) {
		instance = null;
		notifyDestroyed();
	}

	public String getServerAddress() {
		return "203.0.113.10:6001";
	}

	/**
	 * An exception escaping process ends this thread; debugCatch reports it only in debug mode.
	 */
	public void run() {
		try {
			gcanvas.process();
		} catch (Exception e) {
			debugCatch(e);
		}
	}

	public static MainCanvas gcanvas;

	public static void free() {
		System.gc();
		Thread.yield();
	}

	/**
	 * canvas must be set before setFullScreenMode is called, since setFullScreenMode dereferences
	 * it.
	 */
	public static void setCanvas(MainCanvas c) {
		canvas = c;
		setFullScreenMode(fullScreenMode);
	}

	public static void setFullScreenMode(boolean full) {
		fullScreenMode = full;
		canvas.setFullScreenMode(full);
	}
	
	public static void setOriginXY(int x, int y) {
		ORIGIN_X = x;
		ORIGIN_Y = y;
	}

	public static void debugPrint(String out) {
		if (debug) {
			Tool.print(out);
		}
	}

	public static void debugPrintln(String out) {
		if (debug) {
			Tool.println(out);
		}
	}
	
	public static void debugCatch(Exception e) {
		if (debug) {
			debugPaint(e.getMessage());
			e.printStackTrace();
		}
	}

	public static void debugPaint(String out) {
		if (debug) {
			pvMessDebug.addElement(out);
		}
	}
	
	public static void debugAlert(Exception e, String mess) {
		if(debug){
			Alert a = new Alert(e.toString(), mess + "*" + e.toString(),
					null, null);
			Display.getDisplay(instance).setCurrent(a);
		}
	}

	public static Vector<String> pvMessDebug = new Vector<String>();

	public static final int INTERVAL = 50;

	public static int framenum = 0;

}
