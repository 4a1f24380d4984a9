package test.calc;

import it.solbevex.netsec.zwt.ZwtColor;
import it.solbevex.netsec.zwt.ZwtComponent;
import it.solbevex.netsec.zwt.ZwtContext;
import it.solbevex.netsec.zwt.ZwtFrame;
import it.solbevex.netsec.zwt.ZwtGraphics;
import it.solbevex.netsec.zwt.ZwtImage;
import it.solbevex.netsec.zwt.ZwtLabel;
import it.solbevex.netsec.zwt.ZwtPanel;
import it.solbevex.netsec.zwt.ZwtRect;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reverse Polish notation calculator built inside a frame: a display with the newest stack
 * values and the entry being typed, over a keypad of 4 x 4 keys used by pointer or keyboard.
 */
public class RPNCalculator
	extends ZwtPanel
	{
	/** Base the resources are read from when run as an applet: the code base. */
	public static String RES_PATH;
	
	static final String KEY_IMAGE = "resources/images/calcKey.png";
	private static final String KEYS = "789/456*123-0.E+";
	private static final ZwtColor DISPLAY_COLOR = new ZwtColor(0xffe8f0e0);
	private static final ZwtColor KEYPAD_COLOR = new ZwtColor(0xff404040);
	/** Number of stack values shown. */
	private static final int SHOWN_VALUES = 3;
	
	private final ArrayList<Double> stack = new ArrayList<Double>();
	private String entry = "";
	final ZwtLabel stackLabel = new ZwtLabel("");
	final ZwtLabel entryLabel = new ZwtLabel("");
	private final int displayHeight;
	
	/**
	 * Builds the calculator, sized to the frame, and adds it to the frame.
	 *
	 * @param frame The frame holding the calculator.
	 * @param applet True to read the resources from {@code RES_PATH}.
	 */
	public RPNCalculator(ZwtFrame frame, boolean applet)
		{
		super(frame.getWidth(), frame.getHeight());
		setBorder(null);
		setColor(KEYPAD_COLOR);
		
		displayHeight = height / 5;
		ZwtPanel display = new ZwtPanel(width, displayHeight);
		display.setColor(DISPLAY_COLOR);
		stackLabel.setColor(DISPLAY_COLOR);
		entryLabel.setColor(DISPLAY_COLOR);
		stackLabel.setAlignment(1);
		entryLabel.setAlignment(1);
		display.addComponent(stackLabel, 4, 0);
		display.addComponent(entryLabel, 4, displayHeight / 2);
		addComponent(display, 0, 0);
		
		int keyWidth = width / 4;
		int keyHeight = (height - displayHeight) / 4;
		ZwtImage keyImage = null;
		try
			{
			keyImage = new ZwtImage((applet ? RES_PATH : "") + KEY_IMAGE);
			keyImage.scaleImage(keyWidth - 2, keyHeight - 2);
			}
		catch(IOException e)
			{
			e.printStackTrace();
			}
		for(int i = 0; i < KEYS.length(); i++)
			{
			String text = KEYS.charAt(i) == 'E' ? "Enter" : KEYS.substring(i, i + 1);
			addComponent(new Key(text, keyWidth, keyHeight, keyImage),
				(i % 4) * keyWidth, displayHeight + (i / 4) * keyHeight);
			}
		updateDisplay();
		frame.addComponent(this, 0, 0);
		frame.requestKeyboard();
		}
	
	/**
	 * Digits and '.' build the entry, Enter pushes it, an operator pushes a pending entry and
	 * replaces the two newest values by the result.
	 */
	void press(String key)
		{
		if(key.equals("Enter"))
			pushEntry();
		else if("+-*/".contains(key))
			{
			pushEntry();
			if(stack.size() >= 2)
				{
				double b = stack.remove(stack.size() - 1);
				double a = stack.remove(stack.size() - 1);
				stack.add(key.equals("+") ? a + b : key.equals("-") ? a - b
					: key.equals("*") ? a * b : a / b);
				}
			}
		else if(key.equals("."))
			{
			if(!entry.contains("."))
				entry = (entry.isEmpty() ? "0" : entry) + key;
			}
		else
			entry += key;
		updateDisplay();
		}
	
	private void pushEntry()
		{
		if(!entry.isEmpty())
			stack.add(Double.parseDouble(entry));
		entry = "";
		}
	
	private void updateDisplay()
		{
		StringBuilder values = new StringBuilder();
		for(int i = Math.max(0, stack.size() - SHOWN_VALUES); i < stack.size(); i++)
			{
			double v = stack.get(i);
			values.append(values.length() > 0 ? "   " : "")
				.append(v == Math.rint(v) && Math.abs(v) < 1e15 ? String.valueOf((long) v) : String.valueOf(v));
			}
		stackLabel.setText(values.toString());
		entryLabel.setText(entry);
		stackLabel.setSize(width - 8, displayHeight / 2);
		entryLabel.setSize(width - 8, displayHeight / 2);
		repaint();
		}
	
	/**
	 * Enter, Backspace, digits, '.' and the operators from the keyboard.
	 */
	public int keyReleased(int keyCode)
		{
		char[] chars = ZwtContext.getKeyboard().getChars(keyCode);
		if(keyCode == 10)
			press("Enter");
		else if(keyCode == 8)
			{
			if(!entry.isEmpty())
				entry = entry.substring(0, entry.length() - 1);
			updateDisplay();
			}
		else if(chars != null && "0123456789.+-*/".indexOf(chars[0]) >= 0)
			press(String.valueOf(chars[0]));
		else
			return keyCode;
		return 0;
		}
	
	/** A keypad key: its text over the key image; a tap presses it. */
	private class Key
		extends ZwtComponent
		{
		private final ZwtLabel label;
		private final ZwtImage image;
		
		Key(String text, int width, int height, ZwtImage image)
			{
			this.width = width;
			this.height = height;
			this.image = image;
			label = new ZwtLabel(text);
			label.setColor(new ZwtColor(0));
			}
		
		public void paint(ZwtGraphics g, int x, int y, ZwtRect clip)
			{
			if(image != null)
				image.paint(g, x + 1, y + 1, clip);
			label.paint(g, x + (width - label.getWidth()) / 2, y + (height - label.getHeight()) / 2, clip);
			}
		
		public boolean pointerReleased(int x, int y, int pressedX, int pressedY, boolean moved)
			{
			press(label.getText());
			return true;
			}
		}
	}
