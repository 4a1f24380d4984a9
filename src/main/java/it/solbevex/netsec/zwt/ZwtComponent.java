package it.solbevex.netsec.zwt;

/**
 * Base of every toolkit component: a size, a position in its parent panel,
 * an optional border and the event handlers, whose defaults pass every
 * event on unchanged.
 */
public class ZwtComponent
	{
	protected int width;
	protected int height;
	
	/** Position in the parent panel. */
	int posX;
	int posY;
	ZwtPanel parent;
	
	private ZwtColor border = null;
	
	public int getWidth()
		{
		return width;
		}
	
	public int getHeight()
		{
		return height;
		}
	
	public void setSize(int width, int height)
		{
		this.width = width;
		this.height = height;
		}
	
	/**
	 * @param border The border colour, {@code null} for no border.
	 */
	public void setBorder(ZwtColor border)
		{
		this.border = border;
		}
	
	/**
	 * Asks the window holding this component to paint again.
	 */
	public void repaint()
		{
		if(parent != null)
			parent.repaint();
		}
	
	/**
	 * Paints the component.
	 *
	 * @param g The graphics to paint on.
	 * @param x X-coordinate of the component's top-left corner.
	 * @param y Y-coordinate of the component's top-left corner.
	 * @param clip The area to paint.
	 */
	public void paint(ZwtGraphics g, int x, int y, ZwtRect clip)
		{
		if(border != null)
			{
			ZwtColor saved = g.getColor();
			g.setColor(border);
			g.drawRect(x, y, width - 1, height - 1);
			g.setColor(saved);
			}
		}
	
	/** @return True if the event has been handled. */
	public boolean pointerPressed(int x, int y)
		{
		return false;
		}
	
	/** @return True if the event has been handled. */
	public boolean pointerMoved(int x, int y, int pressedX, int pressedY)
		{
		return false;
		}
	
	/**
	 * @param moved True when the pointer was dragged since it was pressed.
	 * @return True if the event has been handled.
	 */
	public boolean pointerReleased(int x, int y, int pressedX, int pressedY, boolean moved)
		{
		return false;
		}
	
	/**
	 * @param keyCode The Unicode value of a printable key, 10 Enter,
	 * 8 Backspace, 37-40 the arrows.
	 * @return 0 when the key has been consumed, otherwise the key code.
	 */
	public int keyPressed(int keyCode)
		{
		return keyCode;
		}
	
	/** @see #keyPressed(int) */
	public int keyReleased(int keyCode)
		{
		return keyCode;
		}
	
	/** @return True if the event has been handled. */
	public boolean screenResized(int width, int height)
		{
		return false;
		}
	}
