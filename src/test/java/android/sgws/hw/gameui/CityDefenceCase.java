package android.sgws.hw.gameui;

import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.gamescene.module.ABScene;

/** 张飞 holds 永安 and four battles were fought since the last attack, so losing the next one brings 曹军 to 永安. */
public abstract class CityDefenceCase extends GameCase {
	protected MainCanvas mc;
	protected Sandboxie s;

	/** Attacks a city from the map and waits until its battle runs. */
	protected void siege() throws Exception {
		// Each argument after the 4 is one city record to save.
		mc = openMap(save(4, "chengdu=0/0/0/2/3/4/", "yongan=0/0/1/", "caojundaying=0/1/1000/999/"));
		key(UP, OK);
		waitScreen(MainCanvas.SCREEN_STRENGTHEN);
		key(OK, OK, OK);
		s = mc.sandboxieUI;
		waitFor("siege notice", () -> s.rmd.isShowRmd() && !MainCanvas.isWaitLoad(), 10000);
		Start.run(2500);
		key(OK);
		waitFor("battle", () -> ABScene.game_index == 1 && !MainCanvas.isWaitLoad(), 60000);
	}

	/** Loses the battle at once and waits for 曹军's attack notice on the map. */
	protected void loseThenAttacked() throws Exception {
		// This differs from the winning keys 13, 16 in its second key.
		key(13, 15);
		// At most 30 OKs are pressed to get back to the map.
		for (int i = 0; i < 30 && MainCanvas.cur_screen != MainCanvas.SCREEN_SANDBOXIE; i++) key(OK);
		waitFor("attack notice", () -> s.rmd.isShowRmd() && !MainCanvas.isWaitLoad(), 10000);
	}
}
