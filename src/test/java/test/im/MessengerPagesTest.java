/*
 * Tests the messenger's pages with no SIP server running. Each test points JsonDB.PATH at a
 * fixture file, builds a MessageApp on a fresh port, and drives it through taps and keys at the
 * coordinates listed in the class comment. Private pages and panels are reached by reflection
 * through Ui.field. tearDown restores the default store path, halts the agent if one was created,
 * and disposes the window.
 */
package test.im;

import static it.solbevex.netsec.zwt.Ui.drag;
import static it.solbevex.netsec.zwt.Ui.field;
import static it.solbevex.netsec.zwt.Ui.key;
import static it.solbevex.netsec.zwt.Ui.page;
import static it.solbevex.netsec.zwt.Ui.tap;
import static it.solbevex.netsec.zwt.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import it.solbevex.netsec.zwt.Ui;
import it.solbevex.netsec.zwt.ZwtComponent;
import it.solbevex.netsec.zwt.ZwtFrame;
import it.solbevex.netsec.zwt.ZwtImage;
import it.solbevex.netsec.zwt.ZwtLabel;

import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * The messenger's pages in a 400x700 frame, as MessageAppMain joins them. Top bar 53 px high
 * (back at x 26, add at x 373), contact rows 100 px from y 53, writing bar from y 650 (send at
 * x 373).
 */
public class MessengerPagesTest {

	/**
	 * Each app gets the next port, so two tests never ask for the same local port.
	 */
	private static int nextPort = 50700;

	private ZwtFrame frame = Ui.frame(400, 700);
	private MessageApp app;

	@After
	public void tearDown() {
		// JsonDB.PATH is static, so it is reset here to keep a fixture path from leaking into
		// later tests.
		JsonDB.PATH = "resources/db.json";
		// ma stays null when no user has registered, as on the registration page or after closing
		// early.
		if (app != null && app.ma != null) app.ma.halt();
		Ui.window(frame).dispose();
	}

	private void start(String db) throws Exception {
		JsonDB.PATH = db;
		app = new MessageApp(frame, nextPort++, "127.0.0.1:5066");
		app.setAddImage(new ZwtImage("resources/images/icAddWhite.png"));
		app.setBackImage(new ZwtImage("resources/images/icArrowBackWhite.png"));
		app.setSendImage(new ZwtImage("resources/images/icSendBlue.png"));
		app.setDoneImage(new ZwtImage("resources/images/icDoneGrey.png"));
		app.setReportImage(new ZwtImage("resources/images/icReportGrey.png"));
	}

	/**
	 * Shared with the SIP tests to read any app's stored messages by buddy name.
	 */
	static HashMap<String, ArrayList<Message>> chats(MessageApp app) {
		return field(app, "chats");
	}

	private ContactListPanel contacts() {
		return field(field(app, "mainPage"), "contactsPanel");
	}

	private static String rowText(ContactListPanel list, int row, String label) {
		// Each row is a component whose name and preview are held in the ZwtLabel fields named by
		// label.
		return ((ZwtLabel) field(list.contactsVector.get(row), label)).getText();
	}

	private ChatPanel chat() {
		return field(field(app, "chatPage"), "chatPanel");
	}

	@Test
	public void storedUserShowsMainPageAndTapOpensHistory() throws Exception {
		start("src/test/resources/test/im/db.json");
		assertTrue(page(frame) instanceof MainPagePanel);
		assertNotNull(app.ma);
		assertEquals(2, contacts().size());
		assertEquals("bob", rowText(contacts(), 0, "contactNameLabel"));
		assertEquals("hi alice", rowText(contacts(), 0, "lastMessageLabel"));
		assertEquals("", rowText(contacts(), 1, "lastMessageLabel"));

		// Rows are 100 px high from y 53, so y 100 is in row 0 (bob) and y 200 is in row 1
		// (carol). bob's first stored message is outgoing and confirmed, so it shows the done
		// icon.
		tap(frame, 200, 100);
		assertTrue(page(frame) instanceof ChatPagePanel);
		assertEquals("bob", app.openContact);
		assertEquals(2, chat().size());
		ChatComponent sent = (ChatComponent) chat().messagesVector.get(0);
		assertTrue(sent.isSend());
		assertSame(field(chat(), "doneImage"), field(sent, "icon"));
	}

	@Test
	public void registrationTypingRules() throws Exception {
		start("resources/db.json");
		RegistrationPagePanel registration = (RegistrationPagePanel) page(frame);
		ZwtLabel label = field(registration, "label");
		assertEquals("Username", label.getText());
		// Enter with an empty name keeps the registration page.
		key(frame, 10);
		assertSame(registration, page(frame));

		// Spaces are dropped, so "al ice" becomes "alice". Input stops at REGISTRATION_MAX_LENGTH.
		// Once the text is empty, the label falls back to the "Username" placeholder.
		type(frame, "al ice");
		assertEquals("alice", registration.getText());
		key(frame, 8);
		assertEquals("alic", label.getText());
		type(frame, "e0123456789");
		assertEquals(GuiDef.REGISTRATION_MAX_LENGTH, registration.getText().length());
		for (int i = 0; i < 20; i++) key(frame, 8);
		assertEquals("Username", label.getText());

		type(frame, "alice");
		key(frame, 10);
		assertTrue(page(frame) instanceof MainPagePanel);
		assertNotNull(app.ma);
	}

	@Test
	public void dragScrollsListWithinItsEndsAndOpensNothing() throws Exception {
		start("src/test/resources/test/im/db.json");
		// Adding eight contacts to the two stored ones gives ten rows, 1000 px in all, taller than
		// the visible list.
		for (int i = 0; i < 8; i++) app.addContact("user" + i);
		ContactListPanel list = contacts();
		ZwtComponent first = (ZwtComponent) list.contactsVector.get(0);
		ZwtComponent last = (ZwtComponent) list.contactsVector.lastElement();

		// Dragging up 300 px scrolls by 300, and the release after moving opens no chat.
		drag(frame, 200, 600, 300);
		assertTrue(page(frame) instanceof MainPagePanel);
		assertEquals(-300, list.getCoordinates(first).getY());
		// A drag that starts at y 26, in the top bar, leaves the list where it is.
		drag(frame, 200, 26, 300);
		assertEquals(-300, list.getCoordinates(first).getY());
		// Dragging down 550 px would put the first row at +250, so the list stops at 0. Three
		// drags up of 550 px each go far past the end, so the list stops with the last row's
		// bottom at the list's height.
		drag(frame, 200, 100, 650);
		assertEquals(0, list.getCoordinates(first).getY());
		for (int i = 0; i < 3; i++) drag(frame, 200, 650, 100);
		assertEquals(list.getHeight(), list.getCoordinates(last).getY() + last.getHeight());
	}

	@Test
	public void chatsThatFailToLoadLeaveAnEmptyMainPage() throws Exception {
		start("src/test/resources/test/im/db-broken-chat.json");
		assertTrue(page(frame) instanceof MainPagePanel);
		// The broken fixture cannot be read, and the app still shows the main page but with no
		// rows.
		assertEquals(0, contacts().size());
	}

	@Test
	public void addContactPutsItFirstAndBackReturns() throws Exception {
		start("src/test/resources/test/im/db.json");
		// (373,26) is the add button. "da ve" becomes "dave", is placed in the first row and gets
		// an empty chat. Opening the add page again and pressing back at (26,26) adds nothing.
		tap(frame, 373, 26);
		assertTrue(page(frame) instanceof ContactPagePanel);
		type(frame, "da ve");
		key(frame, 10);
		assertTrue(page(frame) instanceof MainPagePanel);
		assertEquals("dave", rowText(contacts(), 0, "contactNameLabel"));
		assertTrue(chats(app).get("dave").isEmpty());

		tap(frame, 373, 26);
		tap(frame, 26, 26);
		assertTrue(page(frame) instanceof MainPagePanel);
		assertEquals(3, contacts().size());
	}

	@Test
	public void chatTypingSendingAndBack() throws Exception {
		start("src/test/resources/test/im/db.json");
		tap(frame, 200, 200);
		assertEquals("carol", app.openContact);
		WritingPanel writing = field(field(app, "chatPage"), "writingPanel");
		ZwtLabel bar = field(writing, "label");

		// Two Backspaces empty the bar and bring back the "Message" placeholder. Enter or the send
		// button at (373,675) on an empty bar sends nothing.
		type(frame, "hi");
		assertEquals("hi", bar.getText());
		key(frame, 8);
		key(frame, 8);
		assertEquals("Message", bar.getText());
		key(frame, 10);
		tap(frame, 373, 675);
		assertEquals(0, chat().size());

		// Enter and the send button each send the current text and clear the bar.
		type(frame, "one");
		key(frame, 10);
		type(frame, "two");
		tap(frame, 373, 675);
		assertEquals(2, chat().size());
		assertEquals("", writing.getText());
		assertEquals("two", chats(app).get("carol").get(1).getText());

		tap(frame, 26, 26);
		assertTrue(page(frame) instanceof MainPagePanel);
		// carol stays in row 1, and her preview is now the last message sent.
		assertEquals("two", rowText(contacts(), 1, "lastMessageLabel"));

		frame.clear();
		// A chat page built directly for bob and placed in the frame takes keys on its own, and
		// Enter stores "three" as bob's third message.
		frame.addComponent(new ChatPagePanel(400, 700, "bob", app), 0, 0);
		type(frame, "three");
		key(frame, 10);
		assertEquals("three", chats(app).get("bob").get(2).getText());
	}

	@Test
	public void resizeKeepsWritingBarAtBottom() throws Exception {
		start("src/test/resources/test/im/db.json");
		tap(frame, 200, 100);
		ChatPagePanel chatPage = (ChatPagePanel) page(frame);
		// With the height cut to 500, the 50 px writing bar moves to 450. The chat panel fills 450
		// - 53 = 397 px, and the newest message ends one separator above the panel's bottom.
		frame.screenResized(400, 500);
		assertEquals(450, chatPage.getCoordinates(field(chatPage, "writingPanel")).getY());
		assertEquals(397, chat().getHeight());
		ZwtComponent newest = (ZwtComponent) chat().messagesVector.lastElement();
		assertEquals(397 - GuiDef.CHAT_PANEL_HSEPARATOR,
				chat().getCoordinates(newest).getY() + newest.getHeight());
	}

	@Test
	public void closingBeforeRegistrationDisposesTheWindow() throws Exception {
		start("resources/db.json");
		JFrame jframe = Ui.window(frame);
		// Closing before registration disposes the window and never creates the agent.
		jframe.dispatchEvent(new WindowEvent(jframe, WindowEvent.WINDOW_CLOSING));
		assertFalse(jframe.isDisplayable());
		assertEquals(null, app.ma);
	}
}
