/*
 * Starts the SIP server, registers bob, then names bob as DEBUG_USER before building a second
 * messenger on port 50790. That messenger's log lines reach bob as chat messages from the sender
 * address plus port, and the first is "MessageApp()\r\n". The finally block frees the agent, the
 * windows and the server even when an assertion fails.
 */
package test.im;

import static it.solbevex.netsec.zwt.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.solbevex.netsec.zwt.Ui;
import it.solbevex.netsec.zwt.ZwtFrame;

import org.junit.Test;
import org.zoolu.net.IpAddress;

/**
 * The remote debug log, in a JVM of its own since the logger is created once per process.
 */
public class DebugLogTest {

	@Test
	public void logLinesGoToDebugUser() throws Exception {
		Process server = SipServer.start();
		ZwtFrame bobFrame = Ui.frame(400, 700);
		ZwtFrame debuggedFrame = Ui.frame(400, 700);
		MessageApp bob = SipMessagingTest.register(bobFrame, "bob");
		try {
			MessageApp.DEBUG_USER = "bob";
			new MessageApp(debuggedFrame, 50790, SipServer.ADDRESS);
			// The sender name is the local host address followed by ".50790", the port the
			// debugged app was given.
			String sender = IpAddress.getLocalHostAddress() + ".50790";
			assertTrue(waitFor(() -> MessengerPagesTest.chats(bob).containsKey(sender)));
			assertEquals("MessageApp()\r\n", MessengerPagesTest.chats(bob).get(sender).get(0).getText());
		} finally {
			bob.ma.halt();
			Ui.window(bobFrame).dispose();
			Ui.window(debuggedFrame).dispose();
			SipServer.stop(server);
		}
	}
}
