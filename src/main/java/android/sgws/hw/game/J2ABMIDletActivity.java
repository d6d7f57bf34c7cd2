package android.sgws.hw.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Android host of the MIDlet: creates MainMIDlet, passes resume/pause to startApp/pauseApp and the
 * raw Android key codes to the canvas.
 */
public class J2ABMIDletActivity extends Activity {
	//资源和音效都经由它读取，须在载入任何资源前设好
	public static J2ABMIDletActivity DEFAULT_ACTIVITY;
	private MainMIDlet midlet;

	protected void onCreate(Bundle savedInstanceState) {
		// Set before MainMIDlet is created, so resource loading during its construction already
		// finds the activity.
		DEFAULT_ACTIVITY = this;
		super.onCreate(savedInstanceState);
		midlet = new MainMIDlet();
	}

	protected void onResume() {
		super.onResume();
		midlet.startApp();
	}

	protected void onPause() {
		super.onPause();
		midlet.pauseApp();
	}

	//按键与绘制轮流进行（Canvas.repaint同样锁住画布）
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		synchronized (MainMIDlet.gcanvas) {
			// Repeats from a held key go to keyRepeated; only the first press of a key reaches
			// keyPressed.
			if (event.getRepeatCount() > 0) {
				MainMIDlet.gcanvas.keyRepeated(keyCode);
			} else {
				MainMIDlet.gcanvas.keyPressed(keyCode);
			}
		}
		// Both key handlers return true without calling super, so no key, BACK included, reaches
		// the activity's default handling.
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		synchronized (MainMIDlet.gcanvas) {
			MainMIDlet.gcanvas.keyReleased(keyCode);
		}
		return true;
	}
}
