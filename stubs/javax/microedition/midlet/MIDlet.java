// Stands in for the J2ME bridge: MIDP MIDlet, hosted by J2ABMIDletActivity.
package javax.microedition.midlet;

import android.app.Activity;
import android.sgws.hw.game.J2ABMIDletActivity;

public abstract class MIDlet {
	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	public final void notifyDestroyed() {
		final Activity a = J2ABMIDletActivity.DEFAULT_ACTIVITY;
		a.runOnUiThread(new Runnable() {
			public void run() {
				a.finish();
			}
		});
	}
}
