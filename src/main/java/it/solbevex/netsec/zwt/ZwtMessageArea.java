package it.solbevex.netsec.zwt;

import java.awt.FontMetrics;
import java.util.ArrayList;

/**
 * Text wrapped at word boundaries to a maximum width, sized to the
 * wrapped text.
 */
public class ZwtMessageArea
	extends ZwtLabel
	{
	private int maxWidth;
	private int maxHeight;
	
	/**
	 * @param maxWidth The width the text wraps at.
	 * @param maxHeight The greatest height of the area.
	 * @param text The text.
	 */
	public ZwtMessageArea(int maxWidth, int maxHeight, String text)
		{
		super(text);
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		fitText();
		}
	
	protected void fitText()
		{
		FontMetrics fm = getFont().getMetrics();
		ArrayList<String> wrapped = new ArrayList<String>();
		String line = "";
		for(String word : getText().split(" "))
			{
			String longer = line.isEmpty() ? word : line + " " + word;
			// A word wider than maxWidth stands alone on its line.
			if(!line.isEmpty() && fm.stringWidth(longer) > maxWidth)
				{
				wrapped.add(line);
				line = word;
				}
			else
				line = longer;
			}
		wrapped.add(line);
		lines = wrapped.toArray(new String[0]);
		width = 0;
		for(String l : lines)
			width = Math.max(width, fm.stringWidth(l));
		height = Math.min(lines.length * fm.getHeight(), maxHeight);
		}
	}
