/*
 * From the map of save 0, OK opens the hero screen, and DOWN with three OKs chooses 张飞 on the free
 * horse. The test checks the siege notice text, that OK enters the battle, and then the hero,
 * horse 0, map 0 and a roleFireNum of 1.
 */
package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;

import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.gamescene.module.ABScene;

import org.junit.Test;

/** Job 6: attack 永安 with 张飞 on the free horse: the siege notice, then the battle. */
public class AttackCityTest extends GameCase {
	@Test
	public void chooseHeroAndHorseThenBattle() throws Exception {
		MainCanvas mc = openMap(save(0));
		key(OK);
		waitScreen(MainCanvas.SCREEN_STRENGTHEN);
		key(DOWN, OK, OK, OK);
		waitScreen(MainCanvas.SCREEN_SANDBOXIE);
		waitFor("siege notice", () -> mc.sandboxieUI.rmd.isShowRmd(), 10000);
		assertEquals("张飞已率军进入永安，准备开始攻城！\n过关目标：5分钟内击杀敌将乐进。", mc.sandboxieUI.rmd.getStrRmd());
		// Keeps the notice up for 2.5 s before OK dismisses it.
		Start.run(2500);
		key(OK);
		assertEquals(MainCanvas.SCREEN_SCENERISK, MainCanvas.cur_screen);
		waitFor("battle", () -> ABScene.game_index == 1 && !MainCanvas.isWaitLoad(), 60000);
		assertEquals("张飞", mc.curRole.name);
		assertEquals(0, mc.curHorse);
		assertEquals(0, mc.curMap.getMapID());
		assertEquals(1, MainCanvas.roleFireNum);
	}
}
