/*
 * Opens the help screen and reads the private wrapped lines through reflection. It checks each
 * line is at most 1000 pixels wide in the large bold font. It then compares screenshots to see
 * that right turns the page and left brings the first page back.
 */
package android.sgws.hw.gameui;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.tools.Tool;

import java.lang.reflect.Field;

import org.junit.Test;

/** Job 22: 游戏帮助, the help text wrapped to the page width, its pages turned with right and left. */
public class HelpTest extends GameCase {
	@Test
	public void pagesTurn() throws Exception {
		start();
		key(UP, UP, OK);
		waitScreen(MainCanvas.SCREEN_HELP);
		Start.run(1000);
		Bitmap first = Start.screen(activity);
		Field lines = Help.class.getDeclaredField("helpStrLine");
		lines.setAccessible(true);
		for (String line : (String[]) lines.get(MainMIDlet.gcanvas.helpUI)) {
			assertTrue(line, Tool.FontLargeBold.stringWidth(line) <= 1000);
		}
		key(RIGHT);
		// Polls the screenshot, since the new page may be drawn only after the key call returns.
		waitFor("page 2", () -> !first.sameAs(Start.screen(activity)), 30000);
		key(LEFT);
		waitFor("page 1 again", () -> first.sameAs(Start.screen(activity)), 30000);
	}
}
