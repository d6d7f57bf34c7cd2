/*
 * Checks that Protocols writes request fields as lower-cased XML elements in a UTF-8 body. Also
 * checks that getValue takes each tag from a reply once, removing it.
 */
package android.sgws.hw.zet;

import static org.junit.Assert.assertEquals;

import android.sgws.hw.BridgeRunner;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Rule: Protocols builds the request body and getValue walks a reply tag by tag. */
@RunWith(BridgeRunner.class)
public class ProtocolsTest {
	@Test
	public void buildsRequest() {
		Protocols pt = new Protocols("http://127.0.0.1/sgws");
		pt.write("Command", "load");
		pt.write("key", "HandInfoSGWS");
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><command>load</command><key>HandInfoSGWS</key></request>",
				new String(pt.getData(), StandardCharsets.UTF_8));
	}

	@Test
	public void getValueTakesEachTagOnce() {
		ContextString cs = new ContextString("<response><id>a</id><id>b</id><result>0</result></response>");
		// Tags match regardless of case, so RESULT finds result. Each call cuts the matched
		// element out of cs.text, so the id calls give a, then b, then an empty string, and only
		// the wrapper remains.
		assertEquals("0", Protocols.getValue("RESULT", cs));
		assertEquals("a", Protocols.getValue("id", cs));
		assertEquals("b", Protocols.getValue("id", cs));
		assertEquals("", Protocols.getValue("id", cs));
		assertEquals("<response></response>", cs.text);
	}
}
