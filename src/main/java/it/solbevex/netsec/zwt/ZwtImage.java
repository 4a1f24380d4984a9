package it.solbevex.netsec.zwt;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * An image read from a file path or a URL.
 */
public class ZwtImage
	{
	private final BufferedImage source;
	private BufferedImage image;
	
	/**
	 * @param location A URL, or else a file path.
	 * @throws IOException When the image can't be read.
	 */
	public ZwtImage(String location)
		throws IOException
		{
		BufferedImage read;
		try
			{
			read = ImageIO.read(new URL(location));
			}
		catch(MalformedURLException e)
			{
			read = ImageIO.read(new File(location));
			}
		if(read == null)
			throw new IOException("Not an image: " + location);
		source = read;
		image = read;
		}
	
	/**
	 * Scales this image to the given size, always from the image as read.
	 */
	public void scaleImage(int width, int height)
		{
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(source, 0, 0, width, height, null);
		g.dispose();
		image = scaled;
		}
	
	public void paint(ZwtGraphics g, int x, int y, ZwtRect clip)
		{
		g.drawImage(this, x, y);
		}
	
	BufferedImage getImage()
		{
		return image;
		}
	}
