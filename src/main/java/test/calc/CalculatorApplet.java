/*
 * Sizes a centered frame from the optional applet parameters "width" and "height" (default
 * 300x200), points RPNCalculator's resource path at the applet code base, then builds the
 * calculator in that frame.
 */
package test.calc;

import it.solbevex.netsec.zwt.ZwtView;
import it.solbevex.netsec.zwt.frame.AppletFrame;

import java.applet.Applet;

import javax.swing.JFrame;

public class CalculatorApplet
	extends Applet
	{
	static final int WIDTH = 300;
	static final int HEIGHT = 200;

	public void init()
		{
		int width = WIDTH;
		int height = HEIGHT;
		// A non-numeric value makes parseInt throw; the trace is printed and any value already
		// parsed stays, so a good width with a bad height gives width x 200.
		try
			{
			String param;
			if( (param = getParameter("width")) != null)
				width = Integer.parseInt(param);
			if( (param = getParameter("height")) != null)
				height = Integer.parseInt(param);
			}
		catch(Exception e)
			{
			e.printStackTrace();
			}
		AppletFrame zf = new AppletFrame(new ZwtView(new JFrame()), width, height);
		zf.displayAtCenter();
		RPNCalculator.RES_PATH = getCodeBase().toString();
		new RPNCalculator(zf, true);
		}
	}
