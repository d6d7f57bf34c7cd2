package android.sgws.hw.gameui;

import android.graphics.Bitmap;
import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;

import org.junit.Test;

/** Job 22: 游戏帮助, the help pages turned with right and left. */
public class HelpTest extends GameCase {
	@Test
	public void pagesTurn() throws Exception {
		start();
		key(UP, UP, OK);
		waitScreen(MainCanvas.SCREEN_HELP);
		Start.run(1000);
		Bitmap first = Start.screen(activity);
		key(RIGHT);
		waitFor("page 2", () -> !first.sameAs(Start.screen(activity)), 30000);
		key(LEFT);
		waitFor("page 1 again", () -> first.sameAs(Start.screen(activity)), 30000);
	}
}
