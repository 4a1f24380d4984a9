package test.im;

import it.solbevex.netsec.zwt.Ui;
import it.solbevex.netsec.zwt.ZwtFrame;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Test helper run as a program of its own: registers the user named by args[2] on port args[0]
 * with server args[1], says so, and closes its window once a line comes on standard input.
 */
public class ClosingMessenger {

	public static void main(String[] args) throws Exception {
		ZwtFrame frame = Ui.frame(400, 700);
		new MessageApp(frame, Integer.parseInt(args[0]), args[1]);
		Ui.type(frame, args[2]);
		Ui.key(frame, 10);
		Thread.sleep(500);
		System.out.println("registered");
		System.in.read();
		JFrame window = Ui.window(frame);
		SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
	}
}
