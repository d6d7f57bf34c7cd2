package android.sgws.hw.gameui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.GameCase;
import android.sgws.hw.Start;
import android.sgws.hw.game.MainCanvas;

import org.junit.Test;

/** Job 14: with every stage-1 city owned, the sandbox completes the stage and opens stage 2's cities. */
public class StageCompleteTest extends GameCase {
	@Test
	public void stageCompleteOpensNextCities() throws Exception {
		// 永安, 江陵 and 汉中 were taken earlier; 乐进 fled to 曹军大营
		MainCanvas mc = openMap(save(0, "yongan=0/0/", "jiangling=0/0/", "hanzhong=0/0/", "caojundaying=0/1/1000/999/"));
		Sandboxie s = mc.sandboxieUI;
		assertEquals(2, MainCanvas.gameStage);
		// The city list is not fixed, so only 长沙 is matched.
		assertTrue(s.rmd.getStrRmd(), s.rmd.getStrRmd().matches("一统天下第1步已经完成，下面我军将对.*长沙.*等城池进行攻略！"));
		Start.run(2500);
		// OK closes the notice, then UP, LEFT reaches 天水.
		key(OK, UP, LEFT);
		assertEquals("天水", s.selectCity.getCityName());
		// 天水 is open in stage 2, so OK leads on to the strengthen screen.
		key(OK);
		waitScreen(MainCanvas.SCREEN_STRENGTHEN);
	}
}
