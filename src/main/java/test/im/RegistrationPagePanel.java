/*
 * Lets a new user type a username on a virtual keyboard and, on return, hands it to
 * MessageApp.setMessageAgent. The typed text lives in text and is echoed in a label that shows a
 * placeholder in a lighter colour while empty. Each key release edits text and calls update to
 * redraw the label.
 */
package test.im;

import it.solbevex.netsec.zwt.ZwtColor;
import it.solbevex.netsec.zwt.ZwtContext;
import it.solbevex.netsec.zwt.ZwtKeyboard;
import it.solbevex.netsec.zwt.ZwtLabel;
import it.solbevex.netsec.zwt.ZwtPanel;

public class RegistrationPagePanel extends ZwtPanel {

	private MessageApp app;
	
	private ZwtLabel label;
	private ZwtKeyboard keyboard;
	private String text;
	
	private static final ZwtColor EMPTY_TEXT_COLOR = new ZwtColor(0xffaaaaaa);
	private static final ZwtColor STD_TEXT_COLOR = new ZwtColor(0xff000000);
	
	public RegistrationPagePanel(int w,int h,MessageApp messageApp) {
		super(w,h);
		this.setBorder(null);
		this.setLayout(null);
		this.setColor(GuiDef.TOP_BAR_COLOR);
		
		this.width=w;
		this.height=h;
		this.app = messageApp;
		this.app.requestKeyboard();
		this.keyboard=ZwtContext.getKeyboard();
		this.text="";
		
		// username label
		this.label = new ZwtLabel("Username");
		this.label.getFloor().setColor(ZwtColor.WHITE);
		this.label.setTextColor(EMPTY_TEXT_COLOR);
		this.label.setSize(width-2*GuiDef.REGISTRATION_HOFFSET,this.label.getHeight()+GuiDef.REGISTRATION_EXTRA_LABEL_HEIGHT);
		this.label.setAlignment(0);
		int labelHeight = this.label.getHeight();
		// The label is centred on the line a third of the way down: with h 700 and a label 40 high
		// it starts at 233-20 = 213.
		int labelY = h/3-labelHeight/2;
		this.addComponent(this.label,GuiDef.REGISTRATION_HOFFSET,labelY);
		
		// subtitle label
		ZwtLabel subtitle = new ZwtLabel("Insert your one word username");
		subtitle.getFloor().setColor(GuiDef.TOP_BAR_COLOR);
		subtitle.setTextColor(GuiDef.TOP_BAR_INK);
		subtitle.setSize(width-2*GuiDef.REGISTRATION_HOFFSET,subtitle.getHeight());
		subtitle.setAlignment(0);
		int subtitleHeight = subtitle.getHeight();
		// The subtitle sits above the label, separated by REGISTRATION_VOFFSET.
		int subtitleY = labelY-GuiDef.REGISTRATION_VOFFSET-subtitleHeight;
		this.addComponent(subtitle,GuiDef.REGISTRATION_HOFFSET,subtitleY);
		
	}
	
	public String getText() {
		return this.text;
	}
	
	/**
	 * Shows the typed text in the normal colour, or the placeholder word in the empty colour, then
	 * resizes the label and repaints.
	 */
	private void update() {
		if(this.text.length()>0) {
			this.label.setText(this.text);
			this.label.setTextColor(STD_TEXT_COLOR);
		}
		else {
			this.label.setText("Username");
			this.label.setTextColor(EMPTY_TEXT_COLOR);
		}
		label.setSize(width-2*GuiDef.REGISTRATION_HOFFSET,label.getHeight()+GuiDef.REGISTRATION_EXTRA_LABEL_HEIGHT);
		this.repaint();
	}
	
	@Override
	public boolean pointerPressed(int x,int y) {
		// Any press on the page asks the frame for the keyboard again.
		this.app.requestKeyboard();
		return false;
	}
	
	@Override
	public int keyReleased(int keyCode) {
		// return key confirms a non-empty username
		if(keyCode==10) {
			// An empty username is not accepted; the key then goes on through the character
			// handling below.
			if(text.length()>0) {
				app.setMessageAgent(text);
				return 0;
			}
		}

		// Only the first character mapped to the key is used. Spaces are dropped and input stops
		// at REGISTRATION_MAX_LENGTH, keeping the name to one word.
		char[] chars = keyboard.getChars(keyCode);
		if(chars!=null) {
			char charPressed = chars[0];			
			if (charPressed==' ') {
				//SPACE not allowed
			} else if(this.text.length()<GuiDef.REGISTRATION_MAX_LENGTH) {
				this.text+=charPressed;
			}
		}
		// backspace removes the last character
		else if(keyCode==8) {
			// Backspace on empty text does nothing.
			if(this.text.length()>0) {
				this.text = this.text.substring(0,this.text.length()-1);
			}
		}
		
		// update runs after every key, even ones that changed nothing.
		update();
		
		return 0;
	}
	
}
