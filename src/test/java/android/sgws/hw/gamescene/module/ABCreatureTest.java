/*
 * Builds an enemy creature with attack 100 and defense 50, then checks buffs and a flying skill.
 * Two type 9 buffs and one type 12 buff leave two entries. A running buff keeps a changed attack,
 * an expired one puts attack back to orgAtt, and clearBuff empties the list. The skill moves one
 * tile, its area moves with it, and damage-list membership follows add and clear.
 */
package android.sgws.hw.gamescene.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.BridgeRunner;
import android.sgws.hw.Start;
import android.sgws.hw.game.J2ABMIDletActivity;
import android.sgws.hw.module.player.Players;
import android.sgws.hw.module.player.Role;
import android.sgws.hw.module.player.Skill;
import android.sgws.hw.scene.DBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Rules: buffs expire and give stats back; a flying skill carries its tile and area; its damage list. */
@RunWith(BridgeRunner.class)
public class ABCreatureTest {
	ABCreature npc;

	@Before
	public void soldier() {
		Robolectric.buildActivity(J2ABMIDletActivity.class).create();
		npc = new ABCreature(new Players(11, "role/xbl", (byte) 0, new Role()), true);
		// orgAtt is the value attack goes back to when a buff expires, as checked below.
		npc.orgAtt = npc.attack = 100;
		npc.orgDef = npc.defense = 50;
	}

	@Test
	public void buffExpiryRestoresStats() throws Exception {
		npc.addBuff(new ABBuff((byte) 9, 100));
		npc.addBuff(new ABBuff((byte) 12, 5000));
		npc.addBuff(new ABBuff((byte) 9, 100));
		assertEquals(2, npc.buffVector.size());
		npc.attack = 120;
		npc.isHurtTwo = true;
		npc.buffCheck();
		assertEquals(120, npc.attack);
		// 200 ms outlasts the 100 ms buff but not the 5000 ms one, so attack goes back to 100
		// while isHurtTwo stays set until clearBuff.
		Start.run(200);
		npc.buffCheck();
		assertEquals(100, npc.attack);
		assertTrue(npc.isHurtTwo);
		npc.clearBuff();
		assertFalse(npc.isHurtTwo);
		assertTrue(npc.buffVector.isEmpty());
	}

	@Test
	public void skillFliesWithItsAreaAndCountsHits() {
		ABSkill s = new ABSkill(new Skill(0));
		s.setXY(4, 4);
		s.setArea(ABSkill.getArea(4, 4, new byte[][] { { 0, 0 }, { 1, 0 } }));
		s.setDire((byte) 3);
		// A speed of one tile width in direction 3 moves the skill one tile in x, from 4 to 5, and
		// the area cells move with it, from 4 and 5 to 5 and 6.
		s.setFlySpeed(DBoard.TILE_WIDTH);
		s.skillFly();
		assertEquals(5, s.getX());
		assertEquals(5, s.getArea()[0][0]);
		assertEquals(6, s.getArea()[1][0]);
		assertFalse(s.inDamageVector(npc));
		s.addDamageElement(npc);
		assertTrue(s.inDamageVector(npc));
		s.clearDamageVector();
		assertFalse(s.inDamageVector(npc));
	}
}
