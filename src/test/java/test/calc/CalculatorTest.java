/*
 * Drives the RPN calculator in a 300x200 frame by tapping key centres and typing keys, and reads
 * its stack and entry labels. It also covers applet start-up from parameters and a virtual pointer
 * steered by the arrow keys. Each test builds its frame on the shared window, and tearDown
 * disposes that window after every test. The applet test points window at the frame the applet
 * opened, so that frame is disposed as well.
 */
package test.calc;

import static it.solbevex.netsec.zwt.Ui.key;
import static it.solbevex.netsec.zwt.Ui.tap;
import static it.solbevex.netsec.zwt.Ui.type;
import static org.junit.Assert.assertEquals;

import it.solbevex.netsec.zwt.Ui;
import it.solbevex.netsec.zwt.ZwtFrame;
import it.solbevex.netsec.zwt.ZwtPointer;
import it.solbevex.netsec.zwt.ZwtView;
import it.solbevex.netsec.zwt.frame.VirtualPointerFrame;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * The calculator in a 300x200 frame: a 40 px display over 4 x 4 keys of 75 x 40 px.
 */
public class CalculatorTest {

	/**
	 * Key labels row by row: label index i sits at column i % 4 and row i / 4.
	 */
	private static final String KEYS = "789/456*123-0.E+";

	private JFrame window = new JFrame();

	@After
	public void tearDown() {
		window.dispose();
	}

	/** Taps the keys by their labels, E being Enter. */
	private static void tapKeys(ZwtFrame frame, String keys) {
		for (char k : keys.toCharArray()) {
			// Example: '+' has index 15, giving column 3 and row 3. The tap lands at x 3*75+37 =
			// 262 and y 40+3*40+20 = 180, the centre of that key.
			int i = KEYS.indexOf(k);
			tap(frame, (i % 4) * 75 + 37, 40 + (i / 4) * 40 + 20);
		}
	}

	@Test
	public void arithmeticByPointerAndKeyboard() {
		ZwtFrame frame = new ZwtFrame(new ZwtView(window), 300, 200);
		RPNCalculator calc = new RPNCalculator(frame, false);
		// 12 is entered, Enter pushes it, 30 is entered, and '+' adds them: 12 + 30 = 42.
		tapKeys(frame, "12E30+");
		assertEquals("42", calc.stackLabel.getText());
		// The same steps by keyboard, with 10 as Enter: 7 pushed, then 2 and '/', gives 7 / 2 =
		// 3.5. The stack values are shown separated by three spaces, and the entry is cleared.
		type(frame, "7");
		key(frame, 10);
		type(frame, "2/");
		assertEquals("42   3.5", calc.stackLabel.getText());
		assertEquals("", calc.entryLabel.getText());
	}

	@Test
	public void entryAndOperatorRules() {
		ZwtFrame frame = new ZwtFrame(new ZwtView(window), 300, 200);
		RPNCalculator calc = new RPNCalculator(frame, false);
		// A second decimal point is ignored, and Backspace (8) removes the last character.
		type(frame, "1..5");
		assertEquals("1.5", calc.entryLabel.getText());
		key(frame, 8);
		assertEquals("1.", calc.entryLabel.getText());
		key(frame, 8);
		key(frame, 8);
		// After the entry has been emptied, ".5" shows as 0.5 once '+' takes it. "2-" then gives
		// 0.5 - 2 = -1.5, so the stacked value comes first and the entry is subtracted from it.
		type(frame, ".5+");
		assertEquals("0.5", calc.stackLabel.getText());
		type(frame, "2-");
		assertEquals("-1.5", calc.stackLabel.getText());
		// A key the calculator has no use for is returned unconsumed.
		assertEquals('x', frame.keyReleased('x'));
	}

	@Test
	public void appletTakesGoodParametersAndCentresItsWindow() throws Exception {
		URL codeBase = new File("").getAbsoluteFile().toURI().toURL();
		CalculatorApplet applet = new CalculatorApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}
			public URL getDocumentBase() {
				return codeBase;
			}
			public URL getCodeBase() {
				return codeBase;
			}
			public String getParameter(String name) {
				// Only width is valid, as 400. The height "abc" is not a number, so the window
				// keeps the default height of 200.
				return name.equals("width") ? "400" : "abc";
			}
			public AppletContext getAppletContext() {
				return null;
			}
			public void appletResize(int width, int height) {
			}
		});
		applet.init();
		// The window the applet opened is the last frame created. Storing it in window lets
		// tearDown dispose it.
		Frame[] frames = Frame.getFrames();
		window = (JFrame) frames[frames.length - 1];
		assertEquals(new Dimension(400, 200), window.getContentPane().getSize());
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centred on the screen within 10 px on each axis.
		assertEquals(screen.width / 2, window.getX() + window.getWidth() / 2, 10);
		assertEquals(screen.height / 2, window.getY() + window.getHeight() / 2, 10);
		assertEquals(codeBase.toString(), RPNCalculator.RES_PATH);
	}

	@Test
	public void virtualPointerMovesWithinTheFrameAndClicks() {
		VirtualPointerFrame frame = new VirtualPointerFrame(new ZwtView(window), 300, 200);
		// The pointer starts at (5,95), a 12x16 pointer just inside the left edge.
		ZwtPointer pointer = new ZwtPointer(5, 95, 12, 16);
		frame.setPointer(pointer);
		RPNCalculator calc = new RPNCalculator(frame, false);

		// Moving left stops at x 0. Moving right again puts the pointer over the '4' key (x 0..75,
		// y 80..120). Enter is consumed as a click, and the click enters 4.
		key(frame, 37);
		assertEquals(0, pointer.getCoordinates().getX());
		key(frame, 39);
		frame.keyPressed(10);
		assertEquals(0, frame.keyReleased(10));
		assertEquals("4", calc.entryLabel.getText());

		// Thirty diagonal steps push the pointer against the bottom-right limit (298,198), inside
		// the '+' key. The click there pushes the 4 onto the stack, and typed digits still reach
		// the calculator.
		for (int i = 0; i < 30; i++) {
			key(frame, 39);
			key(frame, 40);
		}
		assertEquals(298, pointer.getCoordinates().getX());
		assertEquals(198, pointer.getCoordinates().getY());
		frame.keyPressed(10);
		frame.keyReleased(10);
		assertEquals("4", calc.stackLabel.getText());
		type(frame, "9");
		assertEquals("9", calc.entryLabel.getText());
	}
}
