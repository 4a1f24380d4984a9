package it.solbevex.netsec.zwt;

import java.awt.Color;

/**
 * A colour given by its ARGB value. A component's floor is a
 * {@code ZwtColor} of its own, changed by {@link #setColor(ZwtColor)}.
 */
public class ZwtColor
	{
	public static final ZwtColor WHITE = new ZwtColor(0xffffffff);
	
	private int argb;
	
	/**
	 * @param argb The colour as 0xAARRGGBB.
	 */
	public ZwtColor(int argb)
		{
		this.argb = argb;
		}
	
	/**
	 * Takes the value of another colour.
	 *
	 * @param color The colour to copy.
	 */
	public void setColor(ZwtColor color)
		{
		argb = color.argb;
		}
	
	Color toAwtColor()
		{
		return new Color(argb, true);
		}
	}
