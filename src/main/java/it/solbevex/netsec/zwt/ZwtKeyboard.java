package it.solbevex.netsec.zwt;

/**
 * Turns the toolkit's key codes into characters.
 */
public class ZwtKeyboard
	{
	/** Whether the key being handed on is an arrow key; the view sets it. */
	boolean arrowKey = false;
	
	/**
	 * @param keyCode A key code.
	 * @return The character of a printable key, {@code null} for Enter (10),
	 * Backspace (8), an arrow key (37-40) and every non-printing code;
	 * 37-40 typed as characters give {@code % & ' (}.
	 */
	public char[] getChars(int keyCode)
		{
		if(keyCode == 10 || keyCode == 8 || (arrowKey && keyCode >= 37 && keyCode <= 40)
			|| !Character.isValidCodePoint(keyCode) || Character.isISOControl(keyCode)
			|| !Character.isDefined(keyCode))
			return null;
		return Character.toChars(keyCode);
		}
	}
