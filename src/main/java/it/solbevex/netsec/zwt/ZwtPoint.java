/*
 * Holds a fixed x, y pixel pair, used for child positions and rectangle corners.
 */
package it.solbevex.netsec.zwt;

/**
 * A point in pixels.
 */
public class ZwtPoint
	{
	private final int x;
	private final int y;
	
	public ZwtPoint(int x, int y)
		{
		this.x = x;
		this.y = y;
		}
	
	public int getX()
		{
		return x;
		}
	
	public int getY()
		{
		return y;
		}
	}
