package android.sgws.hw.gamescene;

import static org.junit.Assert.assertTrue;

import android.sgws.hw.gamescene.module.ABCreature;
import android.sgws.hw.gamescene.module.ABScene;
import android.sgws.hw.gamescene.module.ABSkill;
import android.sgws.hw.module.player.RoleData;

import java.util.Vector;

import org.junit.Test;

/** Issues 3/4: a battle to its end — field cleared, the boss's dialogue, the boss casting, beaten, the score sheet. */
public class BossTest extends BattleCase {
	@Test
	public void bossToWin() throws Exception {
		// Guan Yu with the weapon strengthened twice in earlier play, so the duel's outcome is not left to chance
		SceneRisk r = battle("1=" + RoleData.ROLE_ATT[0][2] + "," + RoleData.ROLE_DEF[0] + "," + RoleData.ROLE_HP[0] + ",100,0,0,2,0,1,;");
		key(MENU);
		// Fighting is bounded at 300 rounds and stops once the boss's script takes over.
		for (int i = 0; i < 300 && !r.sceneScript.isStateLogicRun(); i++) {
			fight(r);
		}
		waitFor("boss dialogue", () -> r.sceneScript.isStateLogicRun() && r.gameIsStop(), 30000);
		// The dialogue gets 3 s before the two OKs that close it.
		android.sgws.hw.Start.run(3000);
		key(OK, OK);
		waitFor("boss fight", () -> r.isBattleBoss && r.gameIsStart(), 10000);
		// At the boss fight's start, the nearest living enemy must be the boss.
		ABCreature boss = nearest(r);
		assertTrue(boss.isBoss);
		waitFor("a boss skill", () -> {
			// A copy is iterated, as skills may come and go while looking.
			for (ABSkill s : new Vector<>(r.skillVector)) {
				if (s.getCreature() == boss) {
					return true;
				}
			}
			return false;
		}, 30000);
		// At most 400 rounds are fought; the assertion below reports a boss still alive.
		for (int i = 0; i < 400 && !boss.isDead; i++) {
			fight(r);
		}
		assertTrue(boss.isDead);
		waitFor("score sheet", () -> ABScene.game_index == ABScene.GAMESCORE, 20000);
	}

}
