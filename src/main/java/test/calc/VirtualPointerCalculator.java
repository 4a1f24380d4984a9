package test.calc;

import it.solbevex.netsec.zwt.ZwtPointer;
import it.solbevex.netsec.zwt.ZwtView;
import it.solbevex.netsec.zwt.frame.VirtualPointerFrame;

import javax.swing.JFrame;

/**
 * Example of the virtual pointer frame: the calculator driven by a pointer that the arrow keys
 * move and Enter clicks.
 */
public class VirtualPointerCalculator
	{
	public static void main(String[] args)
		{
		JFrame jframe = new JFrame("RPN Calculator");
		VirtualPointerFrame frame = new VirtualPointerFrame(new ZwtView(jframe), 300, 200);
		frame.setPointer(new ZwtPointer(150, 100, 12, 16));
		new RPNCalculator(frame, false);
		}
	}
