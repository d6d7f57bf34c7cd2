// Stands in for the J2ME bridge: MIDP Canvas, a 1280x720 screen bitmap shown by an Android view.
package javax.microedition.lcdui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.sgws.hw.game.J2ABMIDletActivity;
import android.view.View;
import android.view.WindowManager;

public abstract class Canvas extends Displayable {
	/**
	 * Always 1280x720 here. MIDP reports the device's display size.
	 */
	private static final int WIDTH = 1280, HEIGHT = 720;
	private final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private View view;

	protected Canvas() {
		screen.eraseColor(0xff000000);
	}

	public int getWidth() {
		return WIDTH;
	}

	public int getHeight() {
		return HEIGHT;
	}

	public void setFullScreenMode(final boolean mode) {
		final Activity a = J2ABMIDletActivity.DEFAULT_ACTIVITY;
		a.runOnUiThread(new Runnable() {
			public void run() {
				if (mode) {
					a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else {
					a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
			}
		});
	}

	// paints at once on the calling thread (the game loop) into the screen bitmap, then lets the view show it;
	// holding the canvas, as key events do, so that paint and keys take turns as on MIDP's event thread
	public final void repaint() {
		synchronized (this) {
			synchronized (screen) {
				paint(new Graphics(new android.graphics.Canvas(screen)));
			}
		}
		if (view != null) {
			view.postInvalidate();
		}
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	View getView(Activity activity) {
		if (view == null) {
			view = new View(activity) {
				protected void onDraw(android.graphics.Canvas c) {
					synchronized (screen) {
						c.drawBitmap(screen, null, new Rect(0, 0, getWidth(), getHeight()), null);
					}
				}

				protected void onAttachedToWindow() {
					super.onAttachedToWindow();
					showNotify();
				}

				protected void onDetachedFromWindow() {
					super.onDetachedFromWindow();
					hideNotify();
				}
			};
		}
		return view;
	}
}
