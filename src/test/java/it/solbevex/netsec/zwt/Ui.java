package it.solbevex.netsec.zwt;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

/**
 * Test helper: drives toolkit components as a user would and reads what they hold.
 */
public class Ui
	{
	public static ZwtFrame frame(int width, int height)
		{
		return new ZwtFrame(new ZwtView(new JFrame()), width, height);
		}
	
	public static JFrame window(ZwtFrame frame)
		{
		return frame.view.getJFrame();
		}
	
	/** Presses and releases a key. */
	public static void key(ZwtComponent c, int keyCode)
		{
		c.keyPressed(keyCode);
		c.keyReleased(keyCode);
		}
	
	public static void type(ZwtComponent c, String text)
		{
		for(char ch : text.toCharArray())
			key(c, ch);
		}
	
	public static void tap(ZwtComponent c, int x, int y)
		{
		c.pointerPressed(x, y);
		c.pointerReleased(x, y, x, y, false);
		}
	
	/** Presses at (x, fromY), drags in steps to (x, toY) and releases there. */
	public static void drag(ZwtComponent c, int x, int fromY, int toY)
		{
		c.pointerPressed(x, fromY);
		for(int y = fromY; y != toY; y += Integer.signum(toY - y))
			c.pointerMoved(x, y + Integer.signum(toY - y), x, fromY);
		c.pointerReleased(x, toY, x, fromY, true);
		}
	
	public static List<ZwtComponent> children(ZwtPanel panel)
		{
		return field(panel, "components");
		}
	
	/** The page a frame shows. */
	public static ZwtComponent page(ZwtFrame frame)
		{
		return children(frame).get(0);
		}
	
	/** The RGB colour that the component paints at (x, y). */
	public static int pixel(ZwtComponent c, int x, int y)
		{
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		c.paint(new ZwtGraphics(img.createGraphics()), 0, 0, new ZwtRect(0, 0, c.getWidth(), c.getHeight()));
		return img.getRGB(x, y) & 0xffffff;
		}
	
	/** A field's value, private ones and inherited ones included. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name)
		{
		for(Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			{
			try
				{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
				}
			catch(NoSuchFieldException e)
				{
				continue;
				}
			catch(IllegalAccessException e)
				{
				throw new IllegalStateException(e);
				}
			}
		throw new IllegalArgumentException(name);
		}
	
	/** Waits up to ten seconds for the condition; true if it came. */
	public static boolean waitFor(BooleanSupplier condition)
		throws InterruptedException
		{
		for(int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		return condition.getAsBoolean();
		}
	}
