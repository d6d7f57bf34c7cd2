/*
 * Fills slots 0 and 3 and joins all four slots into one string. It then parses that string back
 * and checks the MainCanvas fields it sets.
 */
package android.sgws.hw.zet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.BridgeRunner;
import android.sgws.hw.game.MainCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Rule: GameSave pieces the slots into one string and cuts it back into the game's state. */
@RunWith(BridgeRunner.class)
public class GameSaveTest {
	@Test
	public void pieceThenCut() {
		GameSave.initData();
		GameSave.saveData(0, "0.0,1,5000,20240101000000,2,1,3,xiapi,77,4,");
		GameSave.saveData(3, "12,0,2,");
		String s = GameSave.pieceString();
		// Each slot is written as index=value; in slot order, and the unset slots 1 and 2 come out
		// as the text null.
		assertEquals("0=0.0,1,5000,20240101000000,2,1,3,xiapi,77,4,;1=null;2=null;3=12,0,2,;", s);
		// Sized to the three values of slot 3 before parsing fills it.
		MainCanvas.eventStatus = new int[3];
		GameSave.cutString(s);
		assertTrue(MainCanvas.loadData);
		assertEquals(1, MainCanvas.firstLogin);
		assertEquals(2, MainCanvas.roleFireNum);
		assertEquals(1, MainCanvas.defenseCity);
		assertEquals(3, MainCanvas.npcFireNum);
		assertEquals("xiapi", MainCanvas.npcFireCityID);
		assertEquals(77, MainCanvas.maxScore);
		assertEquals(4, MainCanvas.gameStage);
		// The third field of slot 0, 5000, sets gameTime. The check uses >= because time keeps
		// passing between parsing and this line.
		assertTrue(MainCanvas.gameTime.getDeltaTime() >= 5000);
		assertArrayEquals(new int[] { 12, 0, 2 }, MainCanvas.eventStatus);
	}
}
