package it.solbevex.netsec.zwt;

/**
 * A rectangle in pixels: its top-left corner and its size.
 */
public class ZwtRect
	{
	final int x;
	final int y;
	final int width;
	final int height;
	
	/**
	 * @param corner The top-left corner.
	 * @param width The width in pixels.
	 * @param height The height in pixels.
	 */
	public ZwtRect(ZwtPoint corner, int width, int height)
		{
		this(corner.getX(), corner.getY(), width, height);
		}
	
	ZwtRect(int x, int y, int width, int height)
		{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		}
	
	/**
	 * @return The common part of this rectangle and the given one,
	 * {@code null} when they don't overlap.
	 */
	ZwtRect intersect(int x, int y, int width, int height)
		{
		int left = Math.max(this.x, x);
		int top = Math.max(this.y, y);
		int right = Math.min(this.x + this.width, x + width);
		int bottom = Math.min(this.y + this.height, y + height);
		if(right <= left || bottom <= top)
			return null;
		return new ZwtRect(left, top, right - left, bottom - top);
		}
	}
