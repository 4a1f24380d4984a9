/*
 * Checks the toolkit rules the pages depend on: border layout placement, how a panel routes
 * pointer and key events to its children, clipping of child painting, key-code translation and
 * character lookup, text sizing and wrapping, and image loading failure. Pointer events go to the
 * child under the point, in that child's own coordinates. Key events go to each child in turn
 * until one returns 0. Recorder logs every event it receives as a string, so each assertion
 * compares a whole sequence of events at once.
 */
package it.solbevex.netsec.zwt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.solbevex.netsec.zwt.layout.ZwtBorderLayout;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.junit.Test;

/**
 * The toolkit rules that the pages rest on.
 */
public class ToolkitTest {

	/** Records the events it gets and consumes the keys it is told to. */
	static class Recorder extends ZwtFilledComponent {
		/**
		 * One entry per event, in arrival order, formatted so that a test can compare the whole
		 * list through toString.
		 */
		final List<String> events = new ArrayList<String>();
		/**
		 * Key code this recorder consumes: keyReleased returns 0 for it, and returns any other
		 * code unchanged so the panel can offer it to the next child.
		 */
		final int consumed;

		Recorder(int width, int height, int consumed) {
			// The size has to be set here because the panel hit-tests each child against its width
			// and height.
			setSize(width, height);
			this.consumed = consumed;
		}

		/**
		 * Returns true to report the release as handled, which is what the panel passes back to
		 * its caller.
		 */
		public boolean pointerReleased(int x, int y, int pressedX, int pressedY, boolean moved) {
			events.add(x + "," + y + "," + pressedX + "," + pressedY + "," + moved);
			return true;
		}

		/**
		 * Never consumes a press, so each press reaches every child.
		 */
		public int keyPressed(int keyCode) {
			events.add("pressed " + keyCode);
			return keyCode;
		}

		public int keyReleased(int keyCode) {
			// getChars gives null for keys that carry no character, and then only the code is
			// logged; for example 'c' is logged as "key 99 c".
			char[] chars = ZwtContext.getKeyboard().getChars(keyCode);
			events.add("key " + keyCode + (chars == null ? "" : " " + new String(chars)));
			return keyCode == consumed ? 0 : keyCode;
		}
	}

	@Test
	public void borderLayoutPlacesByConstraintWhateverTheOrder() {
		ZwtPanel panel = new ZwtPanel(400, 700);
		panel.setLayout(new ZwtBorderLayout());
		ZwtPanel center = new ZwtPanel(10, 10);
		ZwtPanel top = new ZwtPanel(10, 53);
		panel.addComponent(center, 59);
		panel.addComponent(top, 55);
		assertEquals(0, panel.getCoordinates(top).getY());
		assertEquals(400, top.getWidth());
		assertEquals(53, top.getHeight());
		// The centre starts under the 53 px top child and takes the rest of the height: 700 - 53 =
		// 647.
		assertEquals(53, panel.getCoordinates(center).getY());
		assertEquals(647, center.getHeight());
	}

	@Test
	public void panelDispatchesToTopmostChildAndKeysUntilConsumed() {
		ZwtPanel panel = new ZwtPanel(100, 100);
		Recorder below = new Recorder(100, 100, 'a');
		Recorder above = new Recorder(50, 50, 'b');
		panel.addComponent(below, 0, 0);
		panel.addComponent(above, 20, 30);

		// (25,40) falls in above, which covers x 20..70 and y 30..80, and was added after below.
		// Both points are shifted by above's origin (20,30): (25,40) becomes (5,10) and (21,31)
		// becomes (1,1).
		assertTrue(panel.pointerReleased(25, 40, 21, 31, true));
		assertEquals("[5,10,1,1,true]", above.events.toString());
		// (90,90) lies outside above, so below receives it unshifted because it sits at 0,0.
		panel.pointerReleased(90, 90, 90, 90, false);
		assertEquals("[90,90,90,90,false]", below.events.toString());
		// A point outside the panel reaches no child, and the press returns false.
		assertEquals(false, panel.pointerPressed(200, 200));

		// Keys go to the children in the order they were added. below consumes 'a', so above never
		// sees it. above consumes 'b' after below has passed it on. 'c' is consumed by neither, so
		// it comes back unchanged and is the last key above logged.
		assertEquals(0, panel.keyReleased('a'));
		assertEquals("[5,10,1,1,true]", above.events.toString());
		assertEquals(0, panel.keyReleased('b'));
		assertEquals('c', panel.keyReleased('c'));
		assertEquals("key 99 c", above.events.get(above.events.size() - 1));

		// Shifts every child by the same offset: above moves from y 30 to 30 - 40 = -10.
		panel.moveComponents(0, -40);
		assertEquals(-10, panel.getCoordinates(above).getY());
		panel.clear();
		// After clear the panel has no children, so even a point inside it goes unhandled.
		assertEquals(false, panel.pointerPressed(50, 50));
	}

	@Test
	public void panelPaintsChildrenInsideItselfOnly() {
		// The blue panel is 50 px high. Its red child sits at y 25 and is 100 px high, so it
		// reaches y 125. Sampling at y 10, 40 and 60 shows panel, then child, then the frame's
		// white background. The child is not painted below the panel's bottom edge.
		ZwtFrame frame = Ui.frame(100, 100);
		ZwtPanel panel = new ZwtPanel(100, 50);
		panel.setColor(new ZwtColor(0xff0000ff));
		Recorder child = new Recorder(100, 100, 0);
		child.setColor(new ZwtColor(0xffff0000));
		panel.addComponent(child, 0, 25);
		frame.addComponent(panel, 0, 0);
		assertEquals(0x0000ff, Ui.pixel(frame, 50, 10));
		assertEquals(0xff0000, Ui.pixel(frame, 50, 40));
		assertEquals(0xffffff, Ui.pixel(frame, 50, 60));
		Ui.window(frame).dispose();
	}

	@Test
	public void keyboardAndViewKeyCodes() {
		ZwtKeyboard keyboard = ZwtContext.getKeyboard();
		// Codes 8, 10 and 16 are the AWT codes for Backspace, Enter and Shift. None of them, nor
		// 0, maps to characters.
		for (int code : new int[] {8, 10, 16, 0})
			assertNull(keyboard.getChars(code));
		assertArrayEquals(new char[] {'a'}, keyboard.getChars('a'));

		Canvas source = new Canvas();
		// keyCode gives Enter and Backspace their AWT codes, arrows their virtual codes, and
		// printable keys the typed character, including shifted ones. A bare Shift press gives 0.
		assertEquals(10, ZwtView.keyCode(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n')));
		assertEquals(8, ZwtView.keyCode(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b')));
		assertEquals(37, ZwtView.keyCode(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED)));
		assertEquals('A', ZwtView.keyCode(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_A, 'A')));
		assertEquals(0, ZwtView.keyCode(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED)));

		// a release hands on the code of its press; 37-40 are characters unless an arrow key was pressed
		ZwtFrame frame = Ui.frame(100, 100);
		Recorder page = new Recorder(100, 100, 0);
		frame.addComponent(page, 0, 0);
		// Reaches the view's private canvas by reflection and feeds raw AWT events to its first
		// key listener, as the window would.
		KeyListener canvas = ((JComponent) Ui.field(frame.view, "canvas")).getKeyListeners()[0];
		// The release carries '8' without Shift, yet the page receives 42 ('*') for both the press
		// and the release. The quote key and the right arrow both come through as 39, but getChars
		// returns a quote after the quote press and null after the arrow press.
		canvas.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_8, '*'));
		canvas.keyReleased(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_8, '8'));
		canvas.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_QUOTE, '\''));
		canvas.keyReleased(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_QUOTE, '\''));
		canvas.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
		canvas.keyReleased(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
		assertEquals("[pressed 42, key 42 *, pressed 39, key 39 ', pressed 39, key 39]", page.events.toString());
		Ui.window(frame).dispose();
	}

	@Test
	public void textIsSizedToItsLinesAndWrapped() {
		ZwtLabel label = new ZwtLabel("a");
		// A label's width follows its text, so longer text must widen it.
		int narrow = label.getWidth();
		label.setText("a much longer text");
		assertTrue(label.getWidth() > narrow);

		// Eight words in at most 100 px must wrap onto three or more lines. A single word takes
		// exactly one label height.
		ZwtMessageArea area = new ZwtMessageArea(100, 1000, "one two three four five six seven eight");
		assertTrue(area.getWidth() <= 100);
		assertTrue(area.getHeight() >= 3 * label.getHeight());
		assertEquals(label.getHeight(), new ZwtMessageArea(100, 1000, "one").getHeight());
	}

	/**
	 * Loading an image file that does not exist must throw IOException, not return an empty image.
	 */
	@Test(expected = IOException.class)
	public void missingImageThrows() throws IOException {
		new ZwtImage("resources/images/missing.png");
	}
}
