/*
 * Draws the coloured top bar with the app-name label and at most one button: a back button when
 * its image is set, otherwise an add button when that image is set. Each setter stores its input
 * and calls update, which clears the bar and lays it out again, creating a fresh button each time.
 */
package test.im;

import it.solbevex.netsec.zwt.ZwtFont;
import it.solbevex.netsec.zwt.ZwtImage;
import it.solbevex.netsec.zwt.ZwtLabel;
import it.solbevex.netsec.zwt.ZwtPanel;

public class TopBar extends ZwtPanel {

	private ZwtLabel appNameLabel;
	
	private ZwtImage backButtonImage;
	
	private ZwtImage addButtonImage;
	
	/**
	 * App the buttons report to; null until a button image is set.
	 */
	private MessageApp messageApp;

	public TopBar(int width,int height) {
		super(width,height);
        this.setBorder(null);
        this.setColor(GuiDef.TOP_BAR_COLOR);
        this.setLayout(null);
        
        this.backButtonImage=null;
        this.addButtonImage=null;
        this.messageApp=null;
        
        this.appNameLabel=createTopBarLabel();
        
        update();
	}

	private ZwtLabel createTopBarLabel() {
        ZwtLabel label = new ZwtLabel(GuiDef.APP_NAME);
        
        label.setColor(GuiDef.TOP_BAR_COLOR);
        label.setTextColor(GuiDef.TOP_BAR_INK);
        label.setAlignment(1);
        ZwtFont font = ZwtFont.getDefaultFont();
        font.setBold();
        label.setFont(font);
        
        return label;
	}

	public String getLabelText() {
		return this.appNameLabel.getText();
	}
	
	public void setLabelText(String text) {
		this.appNameLabel.setText(text);
		update();
	}
	
	public void setBackButton(ZwtImage img,MessageApp messageApp) {
		this.backButtonImage=img;
		this.messageApp=messageApp;
		update();
	}
	
	public void setAddButton(ZwtImage img,MessageApp messageApp) {
		this.addButtonImage=img;
		this.messageApp=messageApp;
		update();
	}

	private void update() {
		this.clear();
		
		int labelHeight=this.appNameLabel.getHeight();
		
		if(this.backButtonImage==null) {
			// Label and buttons are centred vertically by (height - their height)/2.
			this.addComponent(appNameLabel,GuiDef.TOP_BAR_HOFFSET,(height-labelHeight)/2);	
			
			if(this.addButtonImage!=null) {
				int img_dim = GuiDef.TOP_BAR_ADD_BUTTON_DIM;
				TopBarAddButton addButton = new TopBarAddButton(img_dim,img_dim,addButtonImage,this.messageApp);
				// The add button sits at the right edge, inset by TOP_BAR_HOFFSET.
				this.addComponent(addButton,width-img_dim-GuiDef.TOP_BAR_HOFFSET,(height-img_dim)/2);
			}
			
		}
		else {
			int img_dim = GuiDef.TOP_BAR_BACK_BUTTON_DIM;
			TopBarBackButton backButton = new TopBarBackButton(img_dim,img_dim,backButtonImage,this.messageApp);
			this.addComponent(backButton,GuiDef.TOP_BAR_HOFFSET,(height-img_dim)/2);
			// After the back button the label starts at img_dim + 2*TOP_BAR_HOFFSET, one inset on
			// each side of the button.
			this.addComponent(appNameLabel,img_dim+2*GuiDef.TOP_BAR_HOFFSET,(height-labelHeight)/2);
		}
		
		this.repaint();
	}
}
