package it.solbevex.netsec.zwt;

/**
 * The top panel of a window: a content area shown in the {@code ZwtView}
 * as soon as it is built.
 */
public class ZwtFrame
	extends ZwtPanel
	{
	/** Painted over the components when set. */
	protected ZwtPointer pointer = null;
	
	protected final ZwtView view;
	private ZwtFrameListener listener = null;
	
	/**
	 * @param view The view showing the frame.
	 * @param width The width of the content area, in pixels.
	 * @param height The height of the content area, in pixels.
	 */
	public ZwtFrame(ZwtView view, int width, int height)
		{
		super(width, height);
		this.view = view;
		view.show(this);
		}
	
	public void setListener(ZwtFrameListener listener)
		{
		this.listener = listener;
		}
	
	ZwtFrameListener getListener()
		{
		return listener;
		}
	
	/** Gives the window the keyboard focus. */
	public void requestKeyboard()
		{
		view.requestKeyboard();
		}
	
	/**
	 * A desktop keyboard is a device, not something drawn on the screen,
	 * so there is nothing to hide.
	 */
	public void hideKeyboard()
		{
		}
	
	public void repaint()
		{
		view.repaint(null);
		}
	
	/** Repaints the given area of the frame. */
	public void repaintGraphicsArea(ZwtRect area)
		{
		view.repaint(area);
		}
	
	public void paint(ZwtGraphics g, int x, int y, ZwtRect clip)
		{
		super.paint(g, x, y, clip);
		if(pointer != null)
			{
			ZwtPoint p = pointer.getCoordinates();
			pointer.paint(g, x + p.getX(), y + p.getY());
			}
		}
	
	public boolean screenResized(int width, int height)
		{
		this.width = width;
		this.height = height;
		return super.screenResized(width, height);
		}
	}
