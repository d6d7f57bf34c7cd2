// Stands in for the J2ME bridge: MIDP Display, showing a Displayable as the host activity's content.
package javax.microedition.lcdui;

import android.app.Activity;
import android.sgws.hw.game.J2ABMIDletActivity;

import javax.microedition.midlet.MIDlet;

public class Display {
	private static final Display display = new Display();

	public static Display getDisplay(MIDlet midlet) {
		return display;
	}

	/**
	 * Fails on null, which MIDP allows.
	 */
	public void setCurrent(final Displayable d) {
		final Activity a = J2ABMIDletActivity.DEFAULT_ACTIVITY;
		a.runOnUiThread(new Runnable() {
			public void run() {
				a.setContentView(d.getView(a));
			}
		});
	}
}
