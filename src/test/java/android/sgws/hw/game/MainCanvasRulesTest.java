package android.sgws.hw.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.sgws.hw.BridgeRunner;
import android.sgws.hw.module.city.City;
import android.sgws.hw.module.city.CityMap;
import android.sgws.hw.zet.GameData;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Rules of MainCanvas the sandbox and every payment rest on. */
@RunWith(BridgeRunner.class)
public class MainCanvasRulesTest {
	// countTime: one month per period, seasons 春 3-5, 夏 6-8, 秋 9-11, 冬 12-2
	@Test
	public void countTimeGivesDateAndSeason() {
		// Season by month index: January and February give 3 (冬), March to May give 0 (春), and
		// December gives 3.
		int[] season = { 3, 3, 0, 0, 0, 1, 1, 1, 2, 2, 2, 3 };
		for (int m = 0; m < 12; m++) {
			// Period 24+m at 600000 ms each is year 2, month m+1, with 12 periods a year counted
			// from year 0. The +599999 checks that the period's last millisecond still counts as
			// that month.
			MainCanvas.countTime((24 + m) * 600000L + 599999, 600000);
			assertEquals(2, MainCanvas.gameYear);
			assertEquals(m + 1, MainCanvas.gameMonth);
			assertEquals(season[m], MainCanvas.season);
		}
	}

	// getCityMap: defence maps 30-51 share data 90-94, event maps 60-73 share 95-99, each keeping its own id
	@Test
	public void cityMapsShareDataButKeepTheirId() {
		City city = new City();
		city.setCityMap(new int[] { 2, 47 });
		// Kind 0 is the attack map and kind 1 the defence map; any other kind gives null.
		CityMap attack = MainCanvas.getCityMap(city, (byte) 0), defence = MainCanvas.getCityMap(city, (byte) 1);
		assertEquals(2, attack.getMapID());
		assertEquals("changsha1", attack.getMapRes());
		assertEquals(47, defence.getMapID());
		assertEquals("shoucheng3", defence.getMapRes());
		assertNull(MainCanvas.getCityMap(city, (byte) 2));
		// Shared data keeps the asked id: map 73 keeps id 73 and uses "yezhan3".
		assertEquals(73, MainCanvas.getCityMap(73).getMapID());
		assertEquals("yezhan3", MainCanvas.getCityMap(73).getMapRes());
		assertEquals("yezhan1", MainCanvas.getCityMap(65).getMapRes());
		assertEquals("caojundaying1", MainCanvas.getCityMap(22).getMapRes());
		// 59 lies between the defence and event ranges, so it gives null.
		assertNull(MainCanvas.getCityMap(59));
	}

	// checkMoney: the first call only starts the consume; once the query has succeeded the next call grants and records it
	@Test
	public void checkMoneyIsTwoSteps() {
		// This points at a loopback port where no game server was started.
		System.setProperty("sgws.server", "127.0.0.1:1");
		MainCanvas.gameData = new GameData(null);
		MainCanvas.gameData.httpConnet.lock = false; // holds the requests in the queue
		assertFalse(MainCanvas.checkMoney(3));
		assertEquals(3, MainCanvas.buyItemID);
		// The first call only remembers item 3; nothing is queued yet.
		assertTrue(MainCanvas.gameData.httpConnet.httpQueue.isEmpty());
		MainCanvas.gameData.huanbiQueryResult = true;
		assertTrue(MainCanvas.checkMoney(3));
		// The success flag is used up, so another grant needs a new query.
		assertFalse(MainCanvas.gameData.huanbiQueryResult);
		String sent = new String(MainCanvas.gameData.httpConnet.httpQueue.get(0).getData(), StandardCharsets.UTF_8);
		// Item 3 is recorded under item code 10004.
		assertTrue(sent, sent.contains("<itemcode>10004</itemcode>"));
	}
}
