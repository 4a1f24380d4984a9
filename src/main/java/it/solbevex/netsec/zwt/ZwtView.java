package it.solbevex.netsec.zwt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Shows a {@code ZwtFrame} in a Swing {@code JFrame}: paints it and turns
 * the AWT mouse, key and window events into toolkit calls.
 */
public class ZwtView
	{
	private final JFrame jframe;
	private ZwtFrame frame;
	
	private final JComponent canvas = new JComponent()
		{
		protected void paintComponent(Graphics g)
			{
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			Rectangle r = g.getClipBounds();
			if(r == null)
				r = new Rectangle(0, 0, getWidth(), getHeight());
			frame.paint(new ZwtGraphics(g2), 0, 0, new ZwtRect(r.x, r.y, r.width, r.height));
			}
		};
	
	/** Pointer press position and whether it was dragged since. */
	private int pressedX;
	private int pressedY;
	private boolean moved;
	
	/** The toolkit code that each AWT key code was last pressed with. */
	private final Map<Integer, Integer> pressedCodes = new HashMap<Integer, Integer>();
	
	public ZwtView(JFrame jframe)
		{
		this.jframe = jframe;
		}
	
	public JFrame getJFrame()
		{
		return jframe;
		}
	
	/**
	 * Shows the frame in the window, its content area sized to the frame.
	 */
	void show(ZwtFrame zwtFrame)
		{
		frame = zwtFrame;
		canvas.setPreferredSize(new Dimension(frame.getWidth(), frame.getHeight()));
		canvas.setFocusable(true);
		canvas.setFocusTraversalKeysEnabled(false);
		MouseAdapter mouse = new MouseAdapter()
			{
			public void mousePressed(MouseEvent e)
				{
				pressedX = e.getX();
				pressedY = e.getY();
				moved = false;
				canvas.requestFocusInWindow();
				frame.pointerPressed(pressedX, pressedY);
				}
			
			public void mouseDragged(MouseEvent e)
				{
				moved = true;
				frame.pointerMoved(e.getX(), e.getY(), pressedX, pressedY);
				}
			
			public void mouseReleased(MouseEvent e)
				{
				frame.pointerReleased(e.getX(), e.getY(), pressedX, pressedY, moved);
				}
			};
		canvas.addMouseListener(mouse);
		canvas.addMouseMotionListener(mouse);
		canvas.addKeyListener(new KeyAdapter()
			{
			public void keyPressed(KeyEvent e)
				{
				int code = keyCode(e);
				pressedCodes.put(e.getKeyCode(), code);
				ZwtContext.getKeyboard().arrowKey = isArrow(e);
				if(code != 0)
					frame.keyPressed(code);
				}
			
			/**
			 * Hands on the code of the press, since AWT works out a released
			 * key's character from the modifiers still held.
			 */
			public void keyReleased(KeyEvent e)
				{
				Integer pressed = pressedCodes.remove(e.getKeyCode());
				int code = pressed != null ? pressed : keyCode(e);
				ZwtContext.getKeyboard().arrowKey = isArrow(e);
				if(code != 0)
					frame.keyReleased(code);
				}
			});
		canvas.addComponentListener(new ComponentAdapter()
			{
			public void componentResized(ComponentEvent e)
				{
				frame.screenResized(canvas.getWidth(), canvas.getHeight());
				canvas.repaint();
				}
			});
		jframe.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		jframe.addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent e)
				{
				if(frame.getListener() != null)
					frame.getListener().onFrameClosing(frame);
				}
			});
		jframe.getContentPane().add(canvas);
		jframe.pack();
		jframe.setVisible(true);
		canvas.requestFocusInWindow();
		}
	
	/**
	 * @return The toolkit code of the key: 10 Enter, 8 Backspace, 37-40 the
	 * arrows, the Unicode value of a printable key, 0 for any other key.
	 */
	static int keyCode(KeyEvent e)
		{
		switch(e.getKeyCode())
			{
			case KeyEvent.VK_ENTER:
				return 10;
			case KeyEvent.VK_BACK_SPACE:
				return 8;
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_DOWN:
				return e.getKeyCode();
			default:
				char c = e.getKeyChar();
				return c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c) ? 0 : c;
			}
		}
	
	private static boolean isArrow(KeyEvent e)
		{
		return e.getKeyCode() >= KeyEvent.VK_LEFT && e.getKeyCode() <= KeyEvent.VK_DOWN;
		}
	
	void requestKeyboard()
		{
		canvas.requestFocusInWindow();
		}
	
	/** Repaints an area of the frame, all of it for {@code null}. */
	void repaint(ZwtRect area)
		{
		if(area == null)
			canvas.repaint();
		else
			canvas.repaint(area.x, area.y, area.width, area.height);
		}
	}
