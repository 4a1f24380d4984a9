package test.im;

import it.solbevex.netsec.zwt.ZwtColor;
import it.solbevex.netsec.zwt.ZwtFilledComponent;
import it.solbevex.netsec.zwt.ZwtGraphics;
import it.solbevex.netsec.zwt.ZwtImage;
import it.solbevex.netsec.zwt.ZwtMessageArea;
import it.solbevex.netsec.zwt.ZwtRect;

/** This class represents the component of the chat showing the text.
    Depending on the parameters, the component represents a text message
    either sent or received with its colors and graphics.
 */
public class ChatComponent
    extends ZwtFilledComponent
{
    /** Width of the bubble text */
    private int msgW;
    /** Height of the bubble text */
    private int msgH;
    /** X-coordinate for the bubble text */
    private int msgX;
    /** Y-coordinate for the bubble text */
    private int msgY;
    /** Width of the cloud of the bubble rectangle */
    private int cloudW;
    /** Height of the cloud of the bubble rectangle */
    private int cloudH;
    /** X-coordinate of the cloud of the bubble rectangle */
    private int cloudX;
    /** Y-coordinate of the cloud of the bubble rectangle */
    private int cloudY;
    /** Width of the triangle size */
    private int triangleW;
    /** Height of the triangle size */
    private int triangleH;

    /** X-coordinate of the side point of the bubble triangle */
    private int triangleSideX;
    /** Y-coordinate of the side point of the bubble triangle */
    private int triangleSideY;
    /** X-coordinate of the top point of the bubble triangle */
    private int triangleTopX;
    /** Y-coordinate of the top point of the bubble triangle */
    private int triangleTopY;
    /** X-coordinate of the bottom point of the bubble triangle */
    private int triangleBottomX;
    /** Y-coordinate of the bottom point of the bubble triangle */
    private int triangleBottomY;

    /** X-coordinate of the user icon */
    private int iconX;
    /** Y-coordinate of the user icon */
    private int iconY;

    /** Color of the message */
    private ZwtColor msgColor;
    /** Ink color for the message text */
    private ZwtColor msgInk;

    /** True if the message was sent, false otherwise */
    private boolean send;
    /** True if the message is the last sent, false otherwise */
    private boolean last;

    /** ZwtMessageArea containing the message text */
    private ZwtMessageArea messageArea;
    /** User icon shown if the message was sent */
    private ZwtImage icon = null;

    /** Constructor of the ChatComponent class which creates
        and positions the chat bubble depending on the parameters.
        @param w The parent panel width, it is needed to update
        the ChatComponent position and dimensions.
        @param msg The chat message.
        @param isSend Tells if the message was sent or received.
    */
    public ChatComponent(int w, String msg, Boolean isSend)
    {
        //Initialize the attributes
        width=w;

        // Unboxing a null isSend throws NullPointerException.
        send = isSend;

        // A new bubble starts as the last one, so its triangle is painted until
        // setLastSend(false).
        last = true;

        //Remove the border and set the default color
        setBorder(null);

        getFloor().setColor(GuiDef.CHAT_PANEL_COLOR);

        //Create the message area
        messageArea = createMessageArea(msg);

        //Styling according to the parameter values
        if(send)
        {
            msgColor = GuiDef.MSG_SEND_COLOR;
            msgInk = GuiDef.MSG_SEND_INK;
            // The layout reads the message area size, so it must run after createMessageArea.
            updateSend();
        }
        else
        {
            msgColor = GuiDef.MSG_RECEIVED_COLOR;
            msgInk = GuiDef.MSG_RECEIVED_INK;
            updateReceived();
        }

        //Set the message area colors
        messageArea.setColor(msgColor);
        messageArea.setTextColor(msgInk);
    }

    /** Updates the chat component representation according
        to a sent message.
    */
    public void updateSend()
    {
        //Message area position and dimensions
        msgW = messageArea.getWidth();
        msgH = messageArea.getHeight();
        // Sent bubbles are right-aligned, leaving room for padding and the icon. E.g. width 300,
        // text 100, extra offset 20, offset 10, icon 16 gives msgX = 300-20-10-100-16 = 154.
        msgX = width - GuiDef.CHAT_COMPONENT_EXTRA_HOFFSET
            - GuiDef.CHAT_COMPONENT_HOFFSET
            - msgW - GuiDef.CHAT_COMPONENT_ICON_DIM;
        msgY = GuiDef.CHAT_COMPONENT_VOFFSET;

        //Bubble left rectangular area dimensions
        cloudW = msgW + 2*GuiDef.CHAT_COMPONENT_HOFFSET
            + GuiDef.CHAT_COMPONENT_ICON_DIM;
        // With the numbers above, the cloud is 136 wide from x 144. It ends at 280, which is
        // EXTRA_HOFFSET short of the right edge, leaving the strip where the triangle is drawn.
        cloudH = msgH + 2*GuiDef.CHAT_COMPONENT_VOFFSET;

        //Bubble left rectangular area position
        cloudX = msgX - GuiDef.CHAT_COMPONENT_HOFFSET;
        cloudY = 0;

        //Chat component dimensions
        height = cloudH;

        //User icon position
        iconX = cloudX + cloudW - GuiDef.CHAT_COMPONENT_HOFFSET/2
            - GuiDef.CHAT_COMPONENT_ICON_DIM;
        // The icon sits in the cloud's bottom-right corner, inset by half the padding. E.g. iconX
        // = 144+136-5-16 = 259.
        iconY = cloudH - GuiDef.CHAT_COMPONENT_VOFFSET/2
            - GuiDef.CHAT_COMPONENT_ICON_DIM;

        //Chat triangle dimensions
        triangleW = GuiDef.CHAT_COMPONENT_EXTRA_HOFFSET/2;
        // Equal sides make a right triangle whose legs are half the extra offset.
        triangleH = triangleW;

        //Chat triangle position
        triangleSideX = width - (GuiDef.CHAT_COMPONENT_EXTRA_HOFFSET
            - triangleW);
        // The triangle's base lies on the bottom edge, from the cloud edge (280) out to 290. Its
        // vertical leg runs up the cloud edge.
        triangleSideY = height;

        triangleTopX = width - GuiDef.CHAT_COMPONENT_EXTRA_HOFFSET;
        triangleTopY = height - triangleH;

        triangleBottomX = triangleTopX;
        triangleBottomY = height;
    }

    /** Updates the chat component representation according
        to a received message.
    */
    public void updateReceived()
    {
        //Message area position and dimensions
        msgW = messageArea.getWidth();
        msgH = messageArea.getHeight();
        // Received bubbles mirror sent ones. The cloud starts after the left strip, the triangle
        // points left, and no icon space is reserved.
        msgX = GuiDef.CHAT_COMPONENT_EXTRA_HOFFSET + GuiDef.CHAT_COMPONENT_HOFFSET;
        msgY = GuiDef.CHAT_COMPONENT_VOFFSET;

        //Bubble left rectangular area dimensions
        cloudW = msgW + 2*GuiDef.CHAT_COMPONENT_HOFFSET;
        cloudH = msgH + 2*GuiDef.CHAT_COMPONENT_VOFFSET;

        //Bubble left rectangular area position
        cloudX = GuiDef.CHAT_COMPONENT_EXTRA_HOFFSET;
        cloudY = 0;

        //Chat component dimensions
        height = cloudH;

        //Chat triangle dimensions
        triangleW = GuiDef.CHAT_COMPONENT_EXTRA_HOFFSET/2;
        triangleH = triangleW;
        
        //Chat triangle position
        triangleSideX = GuiDef.CHAT_COMPONENT_EXTRA_HOFFSET - triangleW;
        triangleSideY = height;

        triangleTopX = GuiDef.CHAT_COMPONENT_EXTRA_HOFFSET;
        triangleTopY = height - triangleH;

        triangleBottomX = triangleTopX;
        triangleBottomY = height;
    }

    /** Returns the chat component height.
        @return Height of the chat component.
    */
    public int getHeight()
    {
        // height is set only by the update methods and equals cloudH, so bubbles carry no extra
        // vertical spacing.
        return height;
    }

    /** Returns if the message was sent by the user or received
        by the comrade.
        @return send attribute of the chat component.
    */
    public boolean isSend()
    {
        return send;
    }

    /** Sets if the message is the last sent, in which case
        the bubble triangle is shown.
        @param lastSend If true tells that a message has just been sent
        by the user, false otherwise.
     */
    public void setLastSend(boolean lastSend)
    {
        last = lastSend;

        repaint();
    }

    /** Sets the chat icon and repaints the graphics.
        @param image Image to show as icon.
    */
    public void setIcon(ZwtImage image)
    {
        // Only sent messages keep an icon. Received ones ignore the image but still repaint.
        if(isSend())
            icon = image;
        repaint();
    }

    /** Creates the chat text area.
        @param msg The chat text message.
        @return label The text area created.
    */
    private ZwtMessageArea createMessageArea(String msg)
    {
        // Text wraps at 60% of the parent width, e.g. 180 px for w = 300.
        ZwtMessageArea label = new ZwtMessageArea((int)(width*0.6), 1000, msg);
        label.setAlignment(1);
        return label;
    }

    /** Paints the chat component on the graphics object.
        @param g ZwtGraphics to which the component is to be rendered.
        @param x X-coordinate of top-left corner of the component.
        @param y Y-coordinate of top-left corner of the component.
        @param clip Clipping area in which painting should occur.
    */
    public void paint(ZwtGraphics g, int x, int y, ZwtRect clip)
    {
        //Paints the component background
        super.paint(g, x, y, clip);

        //Cloud painting
        ZwtColor colorSaved = g.getColor();
        // The caller's color is saved and restored at the end. The cloud is filled first so the
        // triangle, text and icon are drawn over it.
        g.setColor(msgColor);
        g.fillRect(x+cloudX, y+cloudY, cloudW, cloudH);

        //Triangle painting
        if(last)
            g.fillTriangle(x+triangleTopX, y+triangleTopY,
                x+triangleBottomX, y+triangleBottomY,
                x+triangleSideX, y+triangleSideY);

        //Text painting
        messageArea.paint(g, x+msgX, y+msgY, clip);

        // icon stays null for received messages and until setIcon is called.
        if(icon!=null)
            icon.paint(g, x+iconX, y+iconY, clip);

        g.setColor(colorSaved);
    }
}
