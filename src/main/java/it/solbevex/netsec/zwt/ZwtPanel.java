package it.solbevex.netsec.zwt;

import it.solbevex.netsec.zwt.layout.ZwtBorderLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Component holding child components at positions of their own. The last
 * child added is the topmost one.
 */
public class ZwtPanel
	extends ZwtFilledComponent
	{
	/** Painting and dispatch run over a snapshot, so pages may change from other threads. */
	private final List<ZwtComponent> components = new CopyOnWriteArrayList<ZwtComponent>();
	private ZwtBorderLayout layout = null;
	
	public ZwtPanel()
		{
		}
	
	public ZwtPanel(int width, int height)
		{
		this.width = width;
		this.height = height;
		}
	
	/**
	 * @param layout The layout placing the children added with a constraint,
	 * {@code null} for none.
	 */
	public void setLayout(ZwtBorderLayout layout)
		{
		this.layout = layout;
		}
	
	public void addComponent(ZwtComponent component, int x, int y)
		{
		component.posX = x;
		component.posY = y;
		component.parent = this;
		components.add(component);
		repaint();
		}
	
	/**
	 * Adds a component where the layout places it.
	 *
	 * @param constraint One of the layout's constraints.
	 */
	public void addComponent(ZwtComponent component, int constraint)
		{
		addComponent(component, 0, 0);
		layout.addComponent(component, constraint);
		layout.layoutComponents(this);
		}
	
	public void clear()
		{
		components.clear();
		repaint();
		}
	
	/** Moves a child by (dx, dy). */
	public void moveComponent(ZwtComponent component, int dx, int dy)
		{
		component.posX += dx;
		component.posY += dy;
		repaint();
		}
	
	/** Moves every child by (dx, dy). */
	public void moveComponents(int dx, int dy)
		{
		for(ZwtComponent c : components)
			{
			c.posX += dx;
			c.posY += dy;
			}
		repaint();
		}
	
	public ZwtPoint getCoordinates(ZwtComponent component)
		{
		return new ZwtPoint(component.posX, component.posY);
		}
	
	/**
	 * Paints the floor, then the children clipped to this panel; a label's text may go past
	 * the label's own bounds.
	 */
	public void paint(ZwtGraphics g, int x, int y, ZwtRect clip)
		{
		super.paint(g, x, y, clip);
		ZwtRect area = clip.intersect(x, y, width, height);
		if(area == null)
			return;
		ZwtRect saved = g.getClip();
		g.setClip(area);
		for(ZwtComponent c : components)
			{
			int cx = x + c.posX;
			int cy = y + c.posY;
			if(area.intersect(cx, cy, c.getWidth(), c.getHeight()) != null)
				c.paint(g, cx, cy, area);
			}
		g.setClip(saved);
		}
	
	/** @return The topmost child under the point, {@code null} if none. */
	private ZwtComponent componentAt(int x, int y)
		{
		Object[] children = components.toArray();
		for(int i = children.length - 1; i >= 0; i--)
			{
			ZwtComponent c = (ZwtComponent) children[i];
			if(x >= c.posX && x < c.posX + c.getWidth()
				&& y >= c.posY && y < c.posY + c.getHeight())
				return c;
			}
		return null;
		}
	
	/** Sends the event to the topmost child under the point, in its coordinates. */
	public boolean pointerPressed(int x, int y)
		{
		ZwtComponent c = componentAt(x, y);
		return c != null && c.pointerPressed(x - c.posX, y - c.posY);
		}
	
	public boolean pointerMoved(int x, int y, int pressedX, int pressedY)
		{
		ZwtComponent c = componentAt(x, y);
		return c != null && c.pointerMoved(x - c.posX, y - c.posY,
			pressedX - c.posX, pressedY - c.posY);
		}
	
	public boolean pointerReleased(int x, int y, int pressedX, int pressedY, boolean moved)
		{
		ZwtComponent c = componentAt(x, y);
		return c != null && c.pointerReleased(x - c.posX, y - c.posY,
			pressedX - c.posX, pressedY - c.posY, moved);
		}
	
	/** Sends the key to the children in turn until one consumes it. */
	public int keyPressed(int keyCode)
		{
		return dispatchKey(keyCode, true);
		}
	
	/** @see #keyPressed(int) */
	public int keyReleased(int keyCode)
		{
		return dispatchKey(keyCode, false);
		}
	
	private int dispatchKey(int keyCode, boolean pressed)
		{
		for(ZwtComponent c : components)
			{
			keyCode = pressed ? c.keyPressed(keyCode) : c.keyReleased(keyCode);
			if(keyCode == 0)
				break;
			}
		return keyCode;
		}
	
	public boolean screenResized(int width, int height)
		{
		boolean handled = false;
		for(ZwtComponent c : components)
			handled |= c.screenResized(width, height);
		return handled;
		}
	}
