package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.gamescene.module.ABScene;
import android.sgws.hw.module.player.Role;
import android.sgws.hw.zet.GameSave;

import org.junit.Test;

import tv.huan.sdk.HuanClientInterface;

/** Job 15: 曹军 attacks 永安 while its defender 张飞 is wounded; the paid heal cures him and he rides out. */
public class CityDefenceHealTest extends GameCase {
	@Test
	public void paidHealCuresWoundedDefender() throws Exception {
		MainCanvas mc = openMap(save(4, "chengdu=0/0/0/2/3/4/", "yongan=0/0/1/", "caojundaying=0/1/1000/999/"));
		key(UP, OK);
		waitScreen(MainCanvas.SCREEN_STRENGTHEN);
		key(OK, OK, OK);
		Sandboxie s = mc.sandboxieUI;
		waitFor("siege notice", () -> s.rmd.isShowRmd() && !MainCanvas.isWaitLoad(), 10000);
		Start.run(2500);
		key(OK);
		waitFor("battle", () -> ABScene.game_index == 1 && !MainCanvas.isWaitLoad(), 60000);
		// the hero in this battle and 张飞 are both wounded
		Role fallen = mc.curRole;
		fallen.isHurt = 1;
		Role zhangFei = MainCanvas.getNpcRoleByID(1);
		zhangFei.isHurt = 1;
		key(13, 15);
		for (int i = 0; i < 30 && MainCanvas.cur_screen != MainCanvas.SCREEN_SANDBOXIE; i++) key(OK);
		waitFor("attack notice", () -> s.rmd.isShowRmd() && !MainCanvas.isWaitLoad(), 10000);
		assertEquals("曹军攻入永安，守城将领张飞受伤无法出战，是否花费" + GameSave.ITEM_NUM[8] + "欢币疗伤并出城迎战？", s.rmd.getStrRmd());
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
		assertEquals(1, fallen.isHurt);
	}
}
