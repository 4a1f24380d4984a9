/*
 * A top-bar button that paints its image, scaled to the button's size, over a bar-coloured
 * background, and calls MessageApp.addButtonPressed on any pointer release.
 */
package test.im;

import it.solbevex.netsec.zwt.ZwtFilledComponent;
import it.solbevex.netsec.zwt.ZwtGraphics;
import it.solbevex.netsec.zwt.ZwtImage;
import it.solbevex.netsec.zwt.ZwtRect;

public class TopBarAddButton extends ZwtFilledComponent {
	
	private ZwtImage addButtonImage;
	
	private MessageApp messageApp;
	
	public TopBarAddButton(int width,int height,ZwtImage img,MessageApp messageApp) {
		super();
		this.messageApp=messageApp;
		this.width=width;
		this.height=height;
        this.setBorder(null);
        this.getFloor().setColor(GuiDef.TOP_BAR_COLOR);
        
        this.addButtonImage=img;
        this.addButtonImage.scaleImage(this.width,this.height);
	}	

	public void paint(ZwtGraphics g,int x,int y,ZwtRect area) 
	{
		super.paint(g,x,y,area);
		
		g.drawImage(addButtonImage,x,y);
	}
		
	@Override
	public boolean pointerReleased(int x,int y,int pressedX,int pressedY,boolean outside) {
		// The outside flag is not checked, so every release reaching this component opens the
		// new-contact page.
		this.messageApp.addButtonPressed();
		return false;
	}
}
