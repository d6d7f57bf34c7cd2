package android.sgws.hw.gamescene;

import static org.junit.Assert.assertEquals;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.gamescene.module.ABScene;

import org.junit.Test;

/** Job 12: Zhang Fei falls, the fail screen's 取消 leads back to the map, and he is wounded. */
public class FailTest extends BattleCase {
	@Test
	public void fallenHeroIsWounded() throws Exception {
		// DOWN picks the second hero, whose id is 1.
		SceneRisk r = battle(DOWN);
		assertEquals(1, r.curRole.id);
		// worn down by the fight so far
		r.curCreature.curHP = 1;
		for (int i = 0; i < 300 && r.curCreature.curHP > 0; i++) {
			fight(r);
		}
		waitFor("fail screen", () -> ABScene.game_index == ABScene.GAMEFAIL, 60000);
		// HP stops at 0, never going below.
		assertEquals(0, r.curCreature.curHP);
		for (int i = 0; i < 10 && MainCanvas.cur_screen != MainCanvas.SCREEN_SANDBOXIE; i++) {
			key(OK);
		}
		waitScreen(MainCanvas.SCREEN_SANDBOXIE);
		// The fallen hero's role index matches its id 1.
		assertEquals(1, MainCanvas.role[1].isHurt);
	}
}
