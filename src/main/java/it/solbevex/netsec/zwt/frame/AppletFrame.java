package it.solbevex.netsec.zwt.frame;

import it.solbevex.netsec.zwt.ZwtFrame;
import it.solbevex.netsec.zwt.ZwtView;

/**
 * Frame of an applet, in a window of its own.
 */
public class AppletFrame
	extends ZwtFrame
	{
	public AppletFrame(ZwtView zwtView, int width, int height)
		{
		super(zwtView, width, height);
		}
	
	/** Places the frame's window at the centre of the screen. */
	public void displayAtCenter()
		{
		view.getJFrame().setLocationRelativeTo(null);
		}
	}
