package it.solbevex.netsec.zwt.layout;

import it.solbevex.netsec.zwt.ZwtComponent;
import it.solbevex.netsec.zwt.ZwtPanel;
import it.solbevex.netsec.zwt.ZwtPoint;

/**
 * Places a strip at the top of a panel, full width with its own height,
 * and a component filling the rest below it.
 */
public class ZwtBorderLayout
	{
	/** Constraint of the strip at the top. */
	public static final int NORTH = 55;
	/** Constraint of the component below the strip. */
	public static final int CENTER = 59;
	
	private ZwtComponent north = null;
	private ZwtComponent center = null;
	
	public void addComponent(ZwtComponent component, int constraint)
		{
		if(constraint == NORTH)
			north = component;
		else if(constraint == CENTER)
			center = component;
		}
	
	/** Places and sizes the components, whatever the order they were added in. */
	public void layoutComponents(ZwtPanel panel)
		{
		int top = 0;
		if(north != null)
			{
			north.setSize(panel.getWidth(), north.getHeight());
			place(panel, north, 0);
			top = north.getHeight();
			}
		if(center != null)
			{
			center.setSize(panel.getWidth(), panel.getHeight() - top);
			place(panel, center, top);
			}
		}
	
	private static void place(ZwtPanel panel, ZwtComponent component, int y)
		{
		ZwtPoint p = panel.getCoordinates(component);
		panel.moveComponent(component, -p.getX(), y - p.getY());
		}
	}
