/*
 * Starts a battle whose hero entry has an empty gauge, presses MENU and checks the 1-coin prompt,
 * the payment message and the failed result, with musou off each time. It then fills the gauge and
 * checks that MENU turns musou on for free, empties the gauge, and clears every enemy.
 */
package android.sgws.hw.gamescene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.module.player.RoleData;

import org.junit.Test;

/** Job 8: musou without a full gauge asks for 1 Huan coin and stays unpaid; with a full gauge it is free. */
public class MusouTest extends BattleCase {
	@Test
	public void paidThenFree() throws Exception {
		SceneRisk r = battle("1=" + RoleData.ROLE_ATT[0][0] + "," + RoleData.ROLE_DEF[0] + "," + RoleData.ROLE_HP[0] + ",0,0,0,0,0,1,;");
		assertEquals(0, r.curCreature.curMP);
		key(MENU);
		assertTrue(r.message.isShow());
		assertTrue(r.message.getMsgInfo().contains("消耗1欢币"));
		key(OK);
		assertTrue(MainMIDlet.gcanvas.msg.isShow());
		assertTrue(MainMIDlet.gcanvas.msg.getMsgInfo().contains("完成消费"));
		assertFalse(SceneRisk.isMusonOn);
		// The next OK reports that the payment did not succeed, and musou still stays off.
		key(OK);
		assertTrue(MainMIDlet.gcanvas.msg.getMsgInfo().contains("未成功"));
		assertFalse(SceneRisk.isMusonOn);
		// RIGHT then OK chooses the other button, which closes the message and lets the battle go
		// on.
		key(RIGHT, OK);
		waitFor("battle on", () -> !MainMIDlet.gcanvas.msg.isShow() && r.gameIsStart(), 20000);
		// the gauge filled by fighting
		r.curCreature.curMP = r.curCreature.maxMP;
		// Waits until the player side reports musou as available before pressing MENU.
		waitFor("musou ready", () -> r.curPlayer.canMusou(), 10000);
		key(MENU);
		assertTrue(SceneRisk.isMusonOn);
		assertEquals(0, r.curCreature.curMP);
		waitFor("the musou strikes every enemy", () -> r.npcContain.isEmpty(), 30000);
	}
}
