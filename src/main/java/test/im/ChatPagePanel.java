package test.im;

import it.solbevex.netsec.zwt.ZwtColor;
import it.solbevex.netsec.zwt.ZwtImage;
import it.solbevex.netsec.zwt.ZwtPanel;

import java.util.ArrayList;

public class ChatPagePanel
    extends ZwtPanel
{
   //Reference to the messaging application
    MessageApp app;
 /** Panel with the top bar on it */
 private TopBar topBar_panel;
 /** Panel with the chat */
 private ChatPanel chatPanel;
 /** Panel for the text writing */
 private WritingPanel writingPanel;
 /** Name of the current contact */
    private String contact;
 /** Y-coordinate of the beginning of the chat panel */
    private int chatPanelStartY;
    /** Y-coordinate of the ending of the chat panel */
    private int chatPanelEndY;
 /** Coordinates where the pointer has been pressed */
    private int pressedX = -1;
    /**
     * -1 in these fields means no press is active in the chat area. Only then do moves scroll.
     */
    private int pressedY = -1;

 /** Last pointer position - needed for scrolling */
 private int lastY = -1;

 /** Constructor of the ChatPagePanel class.
        @param w Width of the panel.
        @param h Height of the panel.
    */
    public ChatPagePanel(int w, int h, String contactName, MessageApp messageApp)
    {
        super(w, h);

        //Setting the default ZwtFrame attributes
        setBorder(null);
        setLayout(null);
        setColor(ZwtColor.WHITE);

        //Initialization of the other attributes
        width = w;
        height = h;
        app = messageApp;

        //Initialization of the writing panel
        writingPanel = new WritingPanel(width,
            GuiDef.WRITING_PANEL_HEIGHT, this);

        //Initialization of the top bar
        topBar_panel = new TopBar(width, GuiDef.TOP_BAR_HEIGHT);

        topBar_panel.setLabelText(contactName);
        contact = contactName;

        //Initialization of chat list
        chatPanelStartY = topBar_panel.getHeight();
        // The chat area fills the space between the bars. E.g. h 400, top bar 40, writing panel 60
        // gives 40..340, height 300.
        chatPanelEndY = height - writingPanel.getHeight();

        chatPanel = new ChatPanel(width, chatPanelEndY-chatPanelStartY);

        //Adding the panels to the page
        addComponent(chatPanel, 0, chatPanelStartY);
        addComponent(topBar_panel, 0, 0);
        addComponent(writingPanel, 0, chatPanelEndY);
    }

    public void setContactName(String name)
    {
     topBar_panel.setLabelText(name);
        contact = name;
    }

    public void setContact(String name, ArrayList<Message> messages) {
        // The list is rebuilt from scratch. Each confirmed message is marked right after it is
        // added, before the next one.
        chatPanel.clear();
        for(Message msg : messages) {
            chatPanel.addMessage(msg.getText(), msg.isOutgoing());
            if(msg.isConfirmed())
                chatPanel.msgDeliverySuccess();
        }
        topBar_panel.setLabelText(name);
        contact = name;
    }

    public void setBackButtonImage(ZwtImage image)
    {
        topBar_panel.setBackButton(image, app);
    }

 public void setSendButtonImage(ZwtImage image)
 {
        writingPanel.setSendButtonImage(image);
 }

 public void setDoneImage(ZwtImage image)
 {
        chatPanel.setDoneImage(image);
    }

    public void setReportImage(ZwtImage image)
    {
        chatPanel.setReportImage(image);
    }

 public void sendMessage() {
     //Add the message to the chat panel before sending, so a fast delivery report finds its bubble
        chatPanel.addMessage(writingPanel.getText(), true);

        //Send the message
        app.sendMessage(contact,  writingPanel.getText());
        repaint();
    }

    public void messageReceived(String text) {
        //Add the message to the chat panel
        chatPanel.addMessage(text, false);
        repaint();
    }

    public void msgDeliverySuccess() {
        //Show the done icon near the message bubble
        chatPanel.msgDeliverySuccess();
    }

    public void msgDeliveryFailure() {
        //Show the report error icon near the message bubble
        chatPanel.msgDeliveryFailure();
    }

    /** Pointer pressed event
        @return True if the pointerPressed event has been
        handled, false otherwise.
    */
    public boolean pointerPressed(int x, int y)
    {
        boolean returnValue = true;

        //Scrolling
        if(y >= chatPanelStartY && y <= chatPanelEndY)
        {
            pressedX = x;
            pressedY = y;
            lastY = y;
        }
        else if(y > chatPanelEndY) {
            // Presses below the chat area ask for the keyboard before dispatch. The other branches
            // disarm scrolling.
            app.requestKeyboard();
            returnValue = super.pointerPressed(x, y);
            pressedX = -1;
            pressedY = -1;
            lastY = -1;
        } else {
            returnValue = super.pointerPressed(x, y);
            pressedX = -1;
            pressedY = -1;
            lastY = -1;
        }

        return returnValue;
    }

    /** Pointer moved event
        @return True if the pointer moved event has been
        handled, false otherwise.
    */
    public boolean pointerMoved(int x, int y, int pressedX, int pressedY)
    {
        boolean returnValue = true;

        //Only when the pointer has been pressed inside the chat panel
        if(this.pressedX != -1 && this.pressedY != -1) {
            returnValue = super.pointerMoved(x, y, pressedX, pressedY);

            //Scrolling of the chat panel to simulate finger scrolling
            chatPanel.scrollY(y - lastY);
            lastY = y;
        }
        return returnValue;
    }

    /** Pointer released event
        @return True if the pointerReleased event has been
        handled, false otherwise.
    */
    public boolean pointerReleased(int x, int y, int pressedX, int pressedY,
                                   boolean moved) {
        MessageApp.log("ChatPagePanel: pointerReleased(): " + x + "," + y);

        boolean returnValue = true;

        //Dispatch the callback only if the pressed and release coordinates are the same or the
        // event has come from the four-way keypad callback
        if(pressedX != -1 && pressedY != -1) {
            // These are the parameters, which hide the fields. A release where the pointer moved
            // to other coordinates is dropped.
            if (pressedX == x && pressedY == y) //Release and press coordinates are the same
                returnValue = super.pointerReleased(x, y, pressedX, pressedY, moved);
            else if(!moved) //Release coordinates are different from press but the event comes from the four-
                // way keypad callback
                returnValue = super.pointerReleased(x, y, pressedX, pressedY, moved);
            //Otherwise do not dispatch the event
        } else
            returnValue = super.pointerReleased(x, y, pressedX, pressedY, moved);

        // The fields are always reset, so the next gesture starts disarmed.
        this.pressedX = -1;
        this.pressedY = -1;
        lastY = -1;

        return returnValue;
    }

    /** Screen resized event.
        @param w New width.
        @param h New height.
    */
    public boolean screenResized(int w, int h)
    {
        MessageApp.log("ChatPagePanel: screenResized(): " + w + "x" + h);

        //Update writingPanel position according to the new height
        moveComponent(writingPanel, 0, h - height);

        //Update the height of the chat panel according to the new panel end position
        chatPanelEndY = h - writingPanel.getHeight();
        chatPanel.setHeight(chatPanelEndY-chatPanelStartY);

        //Scroll chatPanel by the value of the difference between the old height and the new one
        chatPanel.scrollY(h - height);

        height = h;

        repaint();

        // Always reports the resize as not handled.
        return false;
    }

}
