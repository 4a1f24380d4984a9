package it.solbevex.netsec.zwt;

/**
 * Component whose area is filled with its floor colour.
 */
public class ZwtFilledComponent
	extends ZwtComponent
	{
	private final ZwtColor floor = new ZwtColor(0xffffffff);
	
	public ZwtColor getFloor()
		{
		return floor;
		}
	
	/** Sets the floor colour. */
	public void setColor(ZwtColor color)
		{
		floor.setColor(color);
		}
	
	public void paint(ZwtGraphics g, int x, int y, ZwtRect clip)
		{
		ZwtColor saved = g.getColor();
		g.setColor(floor);
		g.fillRect(x, y, width, height);
		g.setColor(saved);
		super.paint(g, x, y, clip);
		}
	}
