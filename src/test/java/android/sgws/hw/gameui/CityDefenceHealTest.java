package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.module.player.Role;
import android.sgws.hw.zet.GameSave;

import org.junit.Test;

import tv.huan.sdk.HuanClientInterface;

/** Job 15: 曹军 attacks 永安 while its defender 张飞 is wounded; the paid heal cures him and he rides out. */
public class CityDefenceHealTest extends CityDefenceCase {
	@Test
	public void paidHealCuresWoundedDefender() throws Exception {
		siege();
		// the hero in this battle and 张飞 are both wounded
		Role fallen = mc.curRole;
		fallen.isHurt = 1;
		Role zhangFei = MainCanvas.getNpcRoleByID(1);
		zhangFei.isHurt = 1;
		loseThenAttacked();
		assertEquals("曹军攻入永安，守城将领张飞受伤无法出战，是否花费" + GameSave.ITEM_NUM[8] + "欢币疗伤并出城迎战？", s.rmd.getStrRmd());
		// The balance is reset in finally, so a failed assertion never leaves coins behind for
		// later tests that expect 0.
		Start.run(2500);
		try {
			HuanClientInterface.setBalance(5);
			key(LEFT, OK);
			assertEquals(87, mc.msg.getMsgEvent());
			key(OK);
			assertEquals("消费成功！", mc.msg.getMsgInfo());
			key(OK);
		} finally {
			HuanClientInterface.setBalance(0);
		}
		waitScreen(MainCanvas.SCREEN_STRENGTHEN);
		assertSame(zhangFei, mc.curRole);
		assertEquals(0, zhangFei.isHurt);
		// Only the defender is healed. The hero wounded in the lost battle stays wounded.
		assertEquals(1, fallen.isHurt);
	}
}
