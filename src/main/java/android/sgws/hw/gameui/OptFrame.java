/*
 * Screen lifecycle contract: set up, release, per-frame update, draw, key input and a default
 * action.
 */
package android.sgws.hw.gameui;

import javax.microedition.lcdui.Graphics;

public interface OptFrame {
	public void init();
	public void free();
	public void run();
	public void draw(Graphics g);
	public void keyPressed(int keycode);
	public void common();
}
