package it.solbevex.netsec.zwt;

import java.awt.FontMetrics;

/**
 * A line of text on a filled floor, sized to its text.
 */
public class ZwtLabel
	extends ZwtFilledComponent
	{
	private String text;
	private ZwtFont font = ZwtFont.getDefaultFont();
	private ZwtColor textColor = new ZwtColor(0xff000000);
	/** 0 centred, 1 left. */
	private int alignment = 0;
	/** The lines drawn, one for a label. */
	protected String[] lines;
	
	public ZwtLabel(String text)
		{
		this.text = text;
		fitText();
		}
	
	public String getText()
		{
		return text;
		}
	
	/**
	 * Sets the text and fits the label's size to it.
	 */
	public void setText(String text)
		{
		this.text = text;
		fitText();
		repaint();
		}
	
	/**
	 * Sets the font and fits the label's size to the text.
	 */
	public void setFont(ZwtFont font)
		{
		this.font = font;
		fitText();
		}
	
	protected ZwtFont getFont()
		{
		return font;
		}
	
	public void setTextColor(ZwtColor textColor)
		{
		this.textColor = textColor;
		}
	
	/**
	 * @param alignment 0 centred, 1 left.
	 */
	public void setAlignment(int alignment)
		{
		this.alignment = alignment;
		}
	
	/**
	 * Splits the text into lines and sets the size to them.
	 */
	protected void fitText()
		{
		lines = new String[] {text};
		FontMetrics fm = font.getMetrics();
		width = fm.stringWidth(text);
		height = fm.getHeight();
		}
	
	public void paint(ZwtGraphics g, int x, int y, ZwtRect clip)
		{
		super.paint(g, x, y, clip);
		ZwtColor saved = g.getColor();
		g.setColor(textColor);
		FontMetrics fm = font.getMetrics();
		int lineHeight = fm.getHeight();
		// The block of lines is centred vertically.
		int ty = y + (height - lines.length * lineHeight) / 2;
		for(String line : lines)
			{
			int tx = x;
			if(alignment == 0)
				tx += (width - fm.stringWidth(line)) / 2;
			g.drawString(line, font, tx, ty);
			ty += lineHeight;
			}
		g.setColor(saved);
		}
	}
