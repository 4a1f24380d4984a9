package it.solbevex.netsec.zwt;

import java.awt.Graphics2D;

/**
 * Drawing surface handed to the components' {@code paint} methods,
 * drawing with Java2D.
 */
public class ZwtGraphics
	{
	private final Graphics2D g;
	/** Handed to Java2D by each drawing call, not by setColor. */
	private ZwtColor color = new ZwtColor(0xff000000);
	
	ZwtGraphics(Graphics2D g)
		{
		this.g = g;
		}
	
	public ZwtColor getColor()
		{
		return color;
		}
	
	public void setColor(ZwtColor color)
		{
		this.color = color;
		}
	
	public void fillRect(int x, int y, int width, int height)
		{
		g.setColor(color.toAwtColor());
		g.fillRect(x, y, width, height);
		}
	
	public void drawRect(int x, int y, int width, int height)
		{
		g.setColor(color.toAwtColor());
		g.drawRect(x, y, width, height);
		}
	
	public void fillOval(int x, int y, int width, int height)
		{
		g.setColor(color.toAwtColor());
		g.fillOval(x, y, width, height);
		}
	
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
		{
		g.setColor(color.toAwtColor());
		g.fillPolygon(new int[] {x1, x2, x3}, new int[] {y1, y2, y3}, 3);
		}
	
	public void drawImage(ZwtImage image, int x, int y)
		{
		g.drawImage(image.getImage(), x, y, null);
		}
	
	/**
	 * Draws a line of text with its top-left corner at (x, y).
	 */
	void drawString(String text, ZwtFont font, int x, int y)
		{
		g.setColor(color.toAwtColor());
		g.setFont(font.getAwtFont());
		g.drawString(text, x, y + g.getFontMetrics().getAscent());
		}
	
	ZwtRect getClip()
		{
		java.awt.Rectangle r = g.getClipBounds();
		return r == null ? null : new ZwtRect(r.x, r.y, r.width, r.height);
		}
	
	void setClip(ZwtRect clip)
		{
		if(clip == null)
			g.setClip(null);
		else
			g.setClip(clip.x, clip.y, clip.width, clip.height);
		}
	}
