/*
 * Exercises real SIP messaging between two messengers through one SIP server process started for
 * the whole class. Before each test, alice and bob register through their registration pages on
 * fresh ports. After each test, PATCH is reset, both agents are halted and both windows are
 * disposed. Because delivery and confirmation arrive asynchronously, the assertions poll with
 * waitFor rather than checking once. The last test runs a third messenger in a separate JVM to
 * observe what happens when a registered messenger closes.
 */
package test.im;

import static it.solbevex.netsec.zwt.Ui.field;
import static it.solbevex.netsec.zwt.Ui.key;
import static it.solbevex.netsec.zwt.Ui.tap;
import static it.solbevex.netsec.zwt.Ui.type;
import static it.solbevex.netsec.zwt.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.solbevex.netsec.zwt.Ui;
import it.solbevex.netsec.zwt.ZwtFrame;
import it.solbevex.netsec.zwt.ZwtImage;
import it.solbevex.netsec.zwt.ZwtLabel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Two messengers, alice and bob, registered through the kamailio stand-in, each in its own
 * 400x700 frame.
 */
public class SipMessagingTest {

	private static Process server;
	/**
	 * Each registration takes the next port, so every agent in the class listens on its own port.
	 */
	private static int nextPort = 50710;

	private ZwtFrame aliceFrame = Ui.frame(400, 700);
	private ZwtFrame bobFrame = Ui.frame(400, 700);
	private MessageApp alice;
	private MessageApp bob;

	@BeforeClass
	public static void startServer() throws Exception {
		server = SipServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		SipServer.stop(server);
	}

	/** Registers the user through the registration page. */
	static MessageApp register(ZwtFrame frame, String user) throws Exception {
		MessageApp app = new MessageApp(frame, nextPort++, SipServer.ADDRESS);
		app.setBackImage(new ZwtImage("resources/images/icArrowBackWhite.png"));
		app.setDoneImage(new ZwtImage("resources/images/icDoneGrey.png"));
		app.setReportImage(new ZwtImage("resources/images/icReportGrey.png"));
		type(frame, user);
		key(frame, 10);
		// A fixed pause for registration to finish. No condition is polled.
		Thread.sleep(500);
		return app;
	}

	@Before
	public void registerBoth() throws Exception {
		alice = register(aliceFrame, "alice");
		bob = register(bobFrame, "bob");
	}

	@After
	public void closeBoth() {
		// PATCH is static, so it is reset here before other tests run.
		MessageApp.PATCH = false;
		alice.ma.halt();
		bob.ma.halt();
		Ui.window(aliceFrame).dispose();
		Ui.window(bobFrame).dispose();
	}

	private static ChatPanel chat(MessageApp app) {
		return field(field(app, "chatPage"), "chatPanel");
	}

	private static Object lastIcon(MessageApp app) {
		// The icon of the newest message in the open chat: the done image once confirmed, the
		// report image after a failed send.
		return field(chat(app).messagesVector.lastElement(), "icon");
	}

	/** Alice adds the contact and opens its chat, the first row. */
	private void openChat(String contact) {
		// A new contact goes into the first row, so a tap at y 100 opens it.
		alice.addContact(contact);
		tap(aliceFrame, 200, 100);
	}

	@Test
	public void sentMessagesArriveAndAreConfirmed() throws Exception {
		openChat("bob");
		type(aliceFrame, "héllo");
		key(aliceFrame, 10);
		type(aliceFrame, "again");
		key(aliceFrame, 10);

		// The set comparison leaves the arrival order of the two messages unchecked. The non-ASCII
		// é must arrive intact. The sender is added first in bob's buddy list, and the messages
		// are stored as incoming.
		assertTrue(waitFor(() -> MessengerPagesTest.chats(bob).containsKey("alice") && MessengerPagesTest.chats(bob).get("alice").size() == 2));
		assertEquals("alice", ((java.util.List<?>) field(bob, "buddyList")).get(0));
		assertEquals("[again, héllo]", new TreeSet<Object>(MessengerPagesTest.chats(bob).get("alice").stream().map(Message::getText).toList()).toString());
		assertFalse(MessengerPagesTest.chats(bob).get("alice").get(1).isOutgoing());
		assertTrue(waitFor(() -> lastIcon(alice) == field(chat(alice), "doneImage")));
		assertTrue(MessengerPagesTest.chats(alice).get("bob").get(0).isConfirmed());
	}

	@Test
	public void sendingToUnregisteredUserReportsFailure() throws Exception {
		// carol has not registered, so the send fails and shows the report icon. Once carol
		// registers, the next message is confirmed, while the first stays unconfirmed.
		openChat("carol");
		type(aliceFrame, "anyone?");
		key(aliceFrame, 10);
		assertTrue(waitFor(() -> lastIcon(alice) == field(chat(alice), "reportImage")));

		ZwtFrame carolFrame = Ui.frame(400, 700);
		MessageApp carol = register(carolFrame, "carol");
		type(aliceFrame, "now?");
		key(aliceFrame, 10);
		assertTrue(waitFor(() -> lastIcon(alice) == field(chat(alice), "doneImage")));
		carol.ma.halt();
		Ui.window(carolFrame).dispose();
		assertFalse(MessengerPagesTest.chats(alice).get("carol").get(0).isConfirmed());
	}

	@Test
	public void replyShowsInOpenChatElseMainPagePreviewsAreRebuilt() throws Exception {
		openChat("bob");
		bob.addContact("alice");
		bob.sendMessage("alice", "reply");
		// A message arriving while its chat is open is shown at once as a received message.
		assertTrue(waitFor(() -> chat(alice).size() == 1));
		assertFalse(((ChatComponent) chat(alice).messagesVector.get(0)).isSend());

		// After going back to the main page, a new message updates the preview in bob's row
		// instead.
		tap(aliceFrame, 26, 26);
		bob.sendMessage("alice", "later");
		ContactListPanel rows = field(field(alice, "mainPage"), "contactsPanel");
		assertTrue(waitFor(() -> "later".equals(((ZwtLabel) field(rows.contactsVector.get(0), "lastMessageLabel")).getText())));
	}

	@Test
	public void patchStoresWithoutTouchingPages() throws Exception {
		openChat("bob");
		// With PATCH set, the message is stored in chats, but the open chat panel gets no new
		// component.
		MessageApp.PATCH = true;
		bob.addContact("alice");
		bob.sendMessage("alice", "quiet");
		assertTrue(waitFor(() -> MessengerPagesTest.chats(alice).get("bob").size() == 1));
		assertEquals(0, chat(alice).size());
	}

	@Test
	public void closingRegisteredMessengerUnregistersAndExits() throws Exception {
		// dave runs ClosingMessenger in its own JVM with the same class path, and the loop waits
		// for its "registered" line.
		Process dave = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
				ClosingMessenger.class.getName(), String.valueOf(nextPort++), SipServer.ADDRESS, "dave")
				.redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(dave.getInputStream()));
		while (!"registered".equals(out.readLine())) continue;
		openChat("dave");
		type(aliceFrame, "there?");
		key(aliceFrame, 10);
		assertTrue(waitFor(() -> lastIcon(alice) == field(chat(alice), "doneImage")));

		long closed = System.nanoTime();
		// The newline makes dave close its window. The process must exit with code 0 within 15 s,
		// but no sooner than 4.5 s after the close.
		dave.getOutputStream().write('\n');
		dave.getOutputStream().flush();
		assertTrue(dave.waitFor(15, TimeUnit.SECONDS));
		assertTrue(System.nanoTime() - closed > TimeUnit.MILLISECONDS.toNanos(4500));
		assertEquals(0, dave.exitValue());

		// Once dave has exited, a message to him fails: closing the window unregistered him.
		type(aliceFrame, "gone?");
		key(aliceFrame, 10);
		assertTrue(waitFor(() -> lastIcon(alice) == field(chat(alice), "reportImage")));
	}
}
