/*
 * Wins a battle with keys 13 and 16, steps to the chest screen and checks that the city's owner is
 * 0. It then polls the server save until the owner field of that city also reads 0.
 */
package android.sgws.hw.gamescene;

import static org.junit.Assert.assertEquals;

import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.gamescene.module.ABScene;
import android.sgws.hw.module.city.City;

import org.junit.Test;

/** Job 10: a won battle shows the score sheet, takes the city, saves it, then opens the chest. */
public class WinTest extends BattleCase {
	@Test
	public void winTakesCity() throws Exception {
		SceneRisk r = battle();
		City city = r.curCity;
		key(13, 16);
		waitFor("score sheet", () -> ABScene.game_index == ABScene.GAMESCORE, 10000);
		for (int i = 0; i < 10 && MainCanvas.cur_screen != MainCanvas.SCREEN_CHEST; i++) {
			key(OK);
		}
		waitScreen(MainCanvas.SCREEN_CHEST);
		assertEquals(0, city.getCityOwner());
		int i = MainCanvas.cityVector.indexOf(city);
		String owner = "";
		for (int t = 0; t < 40 && !owner.equals("0"); t++) {
			Start.run(500);
			String save = ask("load", "key", "HandInfoSGWS");
			// Takes the text after ";2=", picks the comma-separated entry at the city's index in
			// cityVector, and reads its second slash field as the owner; for example "0/0/1/"
			// gives "0".
			owner = save.substring(save.indexOf(";2=") + 3).split(",")[i].split("/")[1];
		}
		assertEquals("city saved as ours", "0", owner);
	}
}
