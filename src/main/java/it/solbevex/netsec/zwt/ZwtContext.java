package it.solbevex.netsec.zwt;

/**
 * What the toolkit shares with every component.
 */
public class ZwtContext
	{
	private static final ZwtKeyboard KEYBOARD = new ZwtKeyboard();
	
	public static ZwtKeyboard getKeyboard()
		{
		return KEYBOARD;
		}
	}
