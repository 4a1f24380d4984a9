package it.solbevex.netsec.zwt;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A text font and its measures.
 */
public class ZwtFont
	{
	/** Measures text without a window. */
	private static final Graphics2D MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
	
	private Font font;
	
	private ZwtFont(Font font)
		{
		this.font = font;
		}
	
	/**
	 * @return A new plain font of the default face and size; each call
	 * gives a font of its own.
	 */
	public static ZwtFont getDefaultFont()
		{
		return new ZwtFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
		}
	
	public void setBold()
		{
		font = font.deriveFont(Font.BOLD);
		}
	
	Font getAwtFont()
		{
		return font;
		}
	
	FontMetrics getMetrics()
		{
		return MEASURE.getFontMetrics(font);
		}
	}
