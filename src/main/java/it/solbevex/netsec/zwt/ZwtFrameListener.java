package it.solbevex.netsec.zwt;

/**
 * Told of the frame's window events.
 */
public interface ZwtFrameListener
	{
	/** The user is closing the frame's window. */
	void onFrameClosing(ZwtFrame frame);
	}
