/*
 * Shows the main page: a top bar above a contact list, with one entry per buddy holding the text
 * of the last message in that buddy's chat. A press at or below the list's top starts a drag, and
 * each vertical move scrolls the list. The three pointer fields hold that drag and go back to -1
 * on release or on a press above the list. Contact presses are forwarded to MessageApp, which
 * swaps pages.
 */
package test.im;

import it.solbevex.netsec.zwt.ZwtImage;
import it.solbevex.netsec.zwt.ZwtPanel;
import it.solbevex.netsec.zwt.layout.ZwtBorderLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class MainPagePanel extends ZwtPanel  {
	
	/** App this panel belongs to/displays data for. */
	MessageApp app;
	
	private ContactListPanel contactsPanel;
	private TopBar topBar_panel;
	
	private int pressedX = -1;
    private int pressedY = -1;
    /**
     * Y of the previous pointer event in a drag, so each move scrolls by the change since the last
     * one.
     */
    private int lastY = -1;
    
    /**
     * Top of the contact list in panel coordinates; presses above it belong to the top bar.
     */
    private int contactListStartY;
	
	/**
	 * Every name in buddyList must have a list in chats; the entries keep buddyList's order.
	 */
	public MainPagePanel(int width,int height,ArrayList<String> buddyList,HashMap<String,ArrayList<Message>> chats,MessageApp messageApp) {
		super(width,height);
		this.setBorder(null);
		this.setLayout(new ZwtBorderLayout());
		
		this.app = messageApp;
		
		this.contactsPanel = new ContactListPanel(width,height-GuiDef.TOP_BAR_HEIGHT,this);
		addComponent(this.contactsPanel,ZwtBorderLayout.CENTER);
		
		this.topBar_panel = new TopBar(width,GuiDef.TOP_BAR_HEIGHT);
		this.addComponent(this.topBar_panel,ZwtBorderLayout.NORTH);
		
		contactListStartY = getCoordinates(contactsPanel).getY();
		
		for(String c : buddyList) {
			ArrayList<Message> list = chats.get(c);
			this.contactsPanel.addContact(c,(list.size()>0?list.get(list.size()-1).getText():""));
		}
	}

	public void contactPressed(String contact) {
		this.app.contactListComponentPressed(contact);
	}
	
	public void contactPressed(int index) {
		this.app.contactListComponentPressed(index);
	}
	
	public void setAddButtonImage(ZwtImage img) {
		this.topBar_panel.setAddButton(img,app);
	}

	public void addContact(String s) {
		this.contactsPanel.addContact(s,"");
	}
	
	/**
	 * Rebuilds the list from scratch, so it mirrors the current order and last messages of the
	 * model.
	 */
	public void updateMsg(ArrayList<String> buddyList,HashMap<String,ArrayList<Message>> chats) {
		this.contactsPanel.clear();
		for(int i=0;i<buddyList.size();i++) {
			String c = buddyList.get(i);
			ArrayList<Message> list = chats.get(c);
			
			String msg = "";
			
			if(list.size()>0) {
				msg = list.get(list.size()-1).getText();
			}
			
			this.contactsPanel.addContact(c,msg);
		}
	}
	
	@Override
	public boolean pointerPressed(int x,int y) {
		// start new drag-action only if inside the lower part of the panel
		if(y<contactListStartY) {
        	pressedX = -1;
        	pressedY = -1;
        	lastY = -1;
        	return super.pointerPressed(x,y);
        }
		// super is not called here; the release below decides whether the gesture is passed on.
		pressedX = x;
        pressedY = y;
        lastY = y;
		return true;
	}
	
	@Override
	public boolean pointerMoved(int x,int y,int pressedX,int pressedY) {
		boolean returnValue = true;
		// The fields, not the parameters of the same name, tell whether the press started a drag.
		if(this.pressedX==-1 || this.pressedY==-1) {
			return true;
		}
		// The scroll step is y-lastY: with lastY 300 and y 280 the list scrolls by -20.
		returnValue = super.pointerMoved(x,y,pressedX,pressedY);
		// let the contact list scroll by the same amount as the pointer
		contactsPanel.scrollY(y-lastY);
		// store new pointer position for next actions
		lastY = y;
		return returnValue;
	}
	
	@Override
	public boolean pointerReleased(int x,int y,int pressedX,int pressedY,boolean outside) {
		boolean returnValue = true;
		if(pressedX==-1 || pressedY==-1) {
			return super.pointerReleased(x,y,pressedX,pressedY,outside);
		}

		// A release at the press point is a tap and is passed on. A drag is passed on only if it
		// ends inside, so one that leaves the panel triggers nothing.
		if(pressedX==x && pressedY==y) {
			returnValue = super.pointerReleased(x,y,pressedX,pressedY,outside);
		}
		else if(!outside) {
			returnValue = super.pointerReleased(x,y,pressedX,pressedY,outside);
		}
		this.pressedX = -1;
        this.pressedY = -1;
		lastY = -1;
		return returnValue;
	}
	
}
