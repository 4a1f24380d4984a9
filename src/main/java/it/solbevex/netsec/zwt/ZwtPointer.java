package it.solbevex.netsec.zwt;

/**
 * A pointer drawn over a frame's components: an arrow whose tip is at its
 * position.
 */
public class ZwtPointer
	{
	private static final ZwtColor COLOR = new ZwtColor(0xff000000);
	
	private int x;
	private int y;
	private final int width;
	private final int height;
	
	public ZwtPointer(int x, int y, int width, int height)
		{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		}
	
	public ZwtPoint getCoordinates()
		{
		return new ZwtPoint(x, y);
		}
	
	public int getWidth()
		{
		return width;
		}
	
	public int getHeight()
		{
		return height;
		}
	
	/** Moves the pointer by (dx, dy). */
	public void moveBy(int dx, int dy)
		{
		x += dx;
		y += dy;
		}
	
	public void paint(ZwtGraphics g, int x, int y)
		{
		ZwtColor saved = g.getColor();
		g.setColor(COLOR);
		g.fillTriangle(x, y, x, y + height - 1, x + width - 1, y + height * 2 / 3);
		g.setColor(saved);
		}
	}
