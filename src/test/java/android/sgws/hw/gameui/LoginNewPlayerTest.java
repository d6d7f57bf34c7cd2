package android.sgws.hw.gameui;

import static org.junit.Assert.assertTrue;

import android.sgws.hw.GameCase;

import org.junit.Test;

/** Job 2: a new player (no save on the server) logs in and gets a first save. */
public class LoginNewPlayerTest extends GameCase {
	@Test
	public void newPlayerIsSaved() throws Exception {
		start();
		waitFor("first save", () -> save().contains("<datavalue>"), 30000);
		String save = save();
		// A new save has firstLogin 0, a 14-digit timestamp and slots 0 to 3.
		assertTrue(save, save.matches(".*<datavalue>0=0\\.0,0,\\d+,\\d{14},0,0,5,,0,\\d+,;1=[-\\d,]+;2=[-\\d/,]+;3=[\\d,]+;</datavalue>.*"));
	}

	private String save() {
		try {
			return ask("load", "key", "HandInfoSGWS");
		} catch (Exception e) {
			// Rethrown unchecked, so save() can be called inside the waitFor lambda.
			throw new IllegalStateException(e);
		}
	}
}
