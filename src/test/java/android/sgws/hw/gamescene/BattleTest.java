package android.sgws.hw.gamescene;

import static org.junit.Assert.assertTrue;

import android.sgws.hw.gamescene.module.ABCreature;
import android.sgws.hw.gamescene.module.ABScene;

import org.junit.Test;

/** Job 7: the hero moves, strikes, damage numbers show, enemies chase and strike back, the clock runs down. */
public class BattleTest extends BattleCase {
	@Test
	public void fight() throws Exception {
		SceneRisk r = battle();
		int y = r.curPlayer.getY();
		key(UP, UP);
		// Moving up lowers Y.
		assertTrue(r.curPlayer.getY() < y);
		boolean hurt = false;
		// At most 80 rounds are fought, ending early once both HP loss and a number are seen.
		for (int i = 0; i < 80 && !(hurt && numberSeen); i++) {
			fight(r);
			for (ABCreature c : r.npcContain) {
				hurt |= c.curHP < c.maxHP;
			}
		}
		assertTrue("an enemy lost HP", hurt);
		assertTrue("a damage number showed", numberSeen);
		waitFor("enemies strike back", () -> r.curCreature.curHP < r.curCreature.maxHP, 60000);
		// The clock counts down from GAME_TIME.
		assertTrue(r.gameLimitTime < ABScene.GAME_TIME);
	}
}
