package it.solbevex.netsec.zwt.frame;

import it.solbevex.netsec.zwt.ZwtFrame;
import it.solbevex.netsec.zwt.ZwtPoint;
import it.solbevex.netsec.zwt.ZwtPointer;
import it.solbevex.netsec.zwt.ZwtRect;
import it.solbevex.netsec.zwt.ZwtView;

/**
 * Simple {@code ZwtFrame} supporting a video-controlled
 * pointer.
 */
public class VirtualPointerFrame
	extends ZwtFrame
	{
	
	/**
	 * Frame constructor.
	 *
	 * @param zwtView The frame containing the component.
	 * @param width The width of the area occupied by the component, in pixels.
	 * @param height The height of the area occupied by the component, in pixels.
	 */
	public VirtualPointerFrame(ZwtView zwtView, int width, int height)
		{
		super(zwtView, width, height);
		}
	
	
	//////////// POINTER METHODS
	
	/**
	 * Associates a {@code ZwtPointer} to the frame.<br>
	 * <b>Note</b>: operation not synchronized
	 * - to be used only during the frame initialization.
	 * 
	 * @param pointer The pointer to associate.
	 */
	public void setPointer(ZwtPointer pointer)
		{
		this.pointer = pointer;
		}
	
	/**
	 * Launched when a keyboard key gets pressed. If it is the
	 * video-controlled pointer callback key, then the event
	 * is processed as a simulated pointer 'pressed' event. Otherwise,
	 * if it is an arrow keyboard key and the frame has a pointer associated,
	 * then the event is processed as a simulated pointer drag event.
	 *
	 * @param keyCode One of the {@code ZwtKey.KEY_} codes,
	 * representing the unicode value of the key
	 * if it doesn't match one of these codes.
	 * @return The effective key code, generally {@code keyCode}
	 * except when it doesn't match one of the {@code ZwtKey.KEY_} codes,
	 * in which case it is a platform-based code.
	 */
	public int keyPressed(int keyCode)
		{
		// The super call runs first and may replace keyCode with a platform code, so the checks
		// below test the effective code, which is also the value returned.
		keyCode = super.keyPressed(keyCode);
		
		if(pointer != null)
			{
			//Video-controlled pointer callback key
			if(keyCode == 10)
				{
				ZwtPoint p = pointer.getCoordinates();
				pointerPressed(p.getX(), p.getY());
				}
			//Arrow keys: down (40), up (38), left (37), right (39)
			else if(keyCode == 40
				|| keyCode == 38
				|| keyCode == 37
				|| keyCode == 39)
				{
				// Each arrow press moves the pointer by 10 pixels along one axis.
				int delta = 10;
				int dx = 0;
				int dy = 0;
				if(keyCode == 40)
					{
					dy += delta;
					}
				else if(keyCode == 38)
					{
					dy -= delta;
					}
				else if(keyCode == 37)
					{
					dx -= delta;
					}
				else if(keyCode == 39)
					{
					dx += delta;
					}
				
				ZwtPoint p = pointer.getCoordinates();
				int xMax = getWidth() - 2;
				int yMax = getHeight() - 2;
				// Clamp the step so the pointer stays within [0, width-2] by [0, height-2]. E.g.
				// width 200 gives xMax 198, so at x 195 a right step of 10 becomes 3.
				if(p.getX() + dx > xMax)
					dx = xMax - p.getX();
				else if(p.getX() + dx < 0)
					dx = -p.getX();
				if(p.getY() + dy > yMax)
					dy = yMax - p.getY();
				else if(p.getY() + dy < 0)
					dy = -p.getY();
				pointer.moveBy(dx, dy);
				
				p = pointer.getCoordinates();
				// The repaint rectangle covers both the old and the new pointer area. It starts at
				// the smaller corner and is widened by the move. E.g. moving right by 10 to x 60
				// repaints from x 50 with width pointer width + 10.
				ZwtPoint pointerPos = new ZwtPoint(
					p.getX() + (dx > 0 ? -dx : 0),
					p.getY() + (dy > 0 ? -dy : 0));
				int pointerWidth = pointer.getWidth() + Math.abs(dx);
				int pointerHeight = pointer.getHeight() + Math.abs(dy);
				// Skip the repaint when the rectangle would be empty.
				if(pointerWidth > 0 && pointerHeight > 0)
					repaintGraphicsArea(new ZwtRect(
						pointerPos, pointerWidth, pointerHeight));
				}
			}
		
		return keyCode;
		}
	
	/**
	 * Launched when a keyboard key gets released. If it is the
	 * video-controlled pointer callback key, then the event
	 * is processed as a simulated pointer 'released' event.
	 *
	 * @param keyCode One of the {@code ZwtKey.KEY_} codes,
	 * representing the unicode value of the key
	 * if it doesn't match one of these codes.
	 * @return The effective key code, generally {@code keyCode}
	 * except when the key has been processed as a
	 * video-controlled pointer callback key,
	 * in which case this method returns {@code 0},
	 * or when it doesn't match one of the {@code ZwtKey.KEY_} codes,
	 * in which case it is a platform-based code.
	 */
	public int keyReleased(int keyCode)
		{
		if(pointer != null
			&& keyCode == 10)
			{
			ZwtPoint p = pointer.getCoordinates();
			pointerReleased(p.getX(), p.getY(), p.getX(), p.getY(), false);
			// The callback key release is consumed here and never reaches super.keyReleased, so
			// callers get 0.
			return 0;
			}
		
		return super.keyReleased(keyCode);
		}
	}
