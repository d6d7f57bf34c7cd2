package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.sgws.hw.GameCase;
import android.sgws.hw.game.J2ABMIDletActivity;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.game.MainMIDlet;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 2: a returning player's save is loaded; keys are ignored until it is (the harmless mistake). */
public class LoginLoadTest extends GameCase {
	@Test
	public void returningPlayerIsLoaded() throws Exception {
		serve();
		// Stamped now, so no offline days count against the save.
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		ask("save", "key", "HandInfoSGWS", "datavalue", "0=0.0,1,90000," + now + ",2,1,3,xiapi,500,3,;");
		synchronized (server) { // the server's replies wait for this lock: the menu shows but has not loaded
			controller = Robolectric.buildActivity(J2ABMIDletActivity.class).setup();
			activity = controller.get();
			waitFor("menu", () -> MainCanvas.cur_screen == 0 && MainMIDlet.gcanvas.mainMenuUI.aniIndex == 3
					&& !MainCanvas.isWaitLoad(), 30000);
			key(DOWN, OK);
			assertFalse(MainCanvas.loadData);
		}
		// Once the lock is released, the DOWN, OK pressed before loading has had no effect.
		assertEquals(0, MainMenu.mainmenu_index);
		assertEquals(0, MainCanvas.cur_screen);
		waitFor("load", () -> MainCanvas.loadData, 30000);
		assertEquals(1, MainCanvas.firstLogin);
		assertEquals(3, MainCanvas.gameStage);
		assertEquals(500, MainCanvas.maxScore);
		assertEquals("xiapi", MainCanvas.npcFireCityID);
		// Keys take effect again after the load.
		key(DOWN);
		assertEquals(1, MainMenu.mainmenu_index);
	}
}
