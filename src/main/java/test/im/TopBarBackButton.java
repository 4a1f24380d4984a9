/*
 * A top-bar button that paints its image, scaled to its size, over a bar-coloured background. A
 * pointer release logs the position and calls MessageApp.backButtonPressed.
 */
package test.im;

import it.solbevex.netsec.zwt.ZwtFilledComponent;
import it.solbevex.netsec.zwt.ZwtGraphics;
import it.solbevex.netsec.zwt.ZwtImage;
import it.solbevex.netsec.zwt.ZwtRect;

public class TopBarBackButton extends ZwtFilledComponent {
	
	private ZwtImage backButtonImage;
	
	private MessageApp messageApp;
	
	public TopBarBackButton(int width,int height,ZwtImage img,MessageApp messageApp) {
		super();
		this.messageApp=messageApp;
		this.width=width;
		this.height=height;
        this.setBorder(null);
        this.getFloor().setColor(GuiDef.TOP_BAR_COLOR);
        
        this.backButtonImage=img;
        this.backButtonImage.scaleImage(this.width,this.height);
	}	

	public void paint(ZwtGraphics g,int x,int y,ZwtRect area) 
	{
		super.paint(g,x,y,area);
		
		g.drawImage(backButtonImage,x,y);
	}
		
	@Override
	public boolean pointerReleased(int x,int y,int pressedX,int pressedY,boolean outside) {
		MessageApp.log("TopBarBackButton: pointerReleased(): "+x+","+y);
		// Goes back whatever the outside flag says, refreshing and showing the main page; false is
		// returned after the page switch.
		this.messageApp.backButtonPressed();
		return false;
	}
}
