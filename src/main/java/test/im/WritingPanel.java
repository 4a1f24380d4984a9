/*
 * A one-line message entry field for a chat page: typed keys build up a text string shown in a
 * label, with a grey "Message" placeholder while it is empty and a blue caret bar after the text.
 * Enter, or a press on the send button added through setSendButtonImage, asks the ChatPagePanel to
 * send and then clears the text. setSendButtonImage must be called before the text grows past the
 * space left of the button, because the overflow branch of paint draws the button itself.
 */
package test.im;

import it.solbevex.netsec.zwt.ZwtColor;
import it.solbevex.netsec.zwt.ZwtContext;
import it.solbevex.netsec.zwt.ZwtGraphics;
import it.solbevex.netsec.zwt.ZwtImage;
import it.solbevex.netsec.zwt.ZwtKeyboard;
import it.solbevex.netsec.zwt.ZwtLabel;
import it.solbevex.netsec.zwt.ZwtPanel;
import it.solbevex.netsec.zwt.ZwtRect;

public class WritingPanel
extends
ZwtPanel
{

    private static final ZwtColor EMPTY_TEXT_COLOR = new ZwtColor(0xFFAAAAAA);
    private static final ZwtColor STD_TEXT_COLOR = new ZwtColor(0xFF000000);

    private ChatPagePanel chatPage;
    private ZwtLabel label;
    private ZwtKeyboard keyboard;
    private String text;

    private WritingPanelSendButton sendButton = null;

    public WritingPanel(int width, int height, ChatPagePanel chatPagePanel)
    {
        super();
        this.width = width;
        this.height = height;
        chatPage = chatPagePanel;
        setBorder(null);
        getFloor().setColor(ZwtColor.WHITE);

        keyboard = ZwtContext.getKeyboard();
        text = "";
        label = new ZwtLabel("Message");
        label.getFloor().setColor(ZwtColor.WHITE);
        label.setTextColor(EMPTY_TEXT_COLOR);
        // The label fills the panel minus a horizontal and vertical margin on each side.
        label.setSize(width - 2 * GuiDef.WRITING_PANEL_HOFFSET, height - 2
                * GuiDef.WRITING_PANEL_VOFFSET);
        label.setAlignment(1);
        addComponent(label,
                GuiDef.WRITING_PANEL_HOFFSET, GuiDef.WRITING_PANEL_VOFFSET);
    }

    public String getText()
    {
        return text;
    }

    private void update()
    {
        // Placeholder state: an empty string shows the grey "Message" prompt instead of a blank
        // label.
        if (text.length() > 0)
        {
            label.setText(text);
            label.setTextColor(STD_TEXT_COLOR);
        } else
        {
            label.setText("Message");
            label.setTextColor(EMPTY_TEXT_COLOR);
        }

        repaint();
    }

    public void setSendButtonImage(ZwtImage image)
    {
        int sendDim = GuiDef.WRITING_PANEL_SEND_BUTTON_DIM;
        sendButton
                = new WritingPanelSendButton(sendDim, sendDim, image, this);

        addComponent(sendButton,
                width - sendDim - GuiDef.WRITING_PANEL_HOFFSET,
                (height - sendDim) / 2);

        update();
    }

    public void sendRequest()
    {
        // Nothing is sent and nothing is cleared when the text is empty.
        if (text.length() > 0)
        {
            chatPage.sendMessage();
            text = "";
            update();
        }
    }

    /**
     * @see it.solbevex.netsec.zwt.ZwtFilledComponent#paint(it.solbevex.netsec.zwt.ZwtGraphics,
     *      int, int, it.solbevex.netsec.zwt.ZwtRect)
     */
    public void paint(ZwtGraphics g, int x, int y, ZwtRect widgetArea)
    {
        int labelX = GuiDef.WRITING_PANEL_HOFFSET;
        ZwtColor savedColor = g.getColor();

        // Overflow case, taken when the label is wider than the room between the left margin and
        // the button. The label is shifted left so its right edge sits one margin before the
        // button, so the newest characters stay visible. For example, with width 200, margin 5,
        // button 30 and label width 180: 180 > 155, labelX = 200 - 10 - 30 - 180 = -20, and the
        // text ends at 160 while the button starts at 165.
        if (label.getWidth() > width - 3 * GuiDef.WRITING_PANEL_HOFFSET
                - GuiDef.WRITING_PANEL_SEND_BUTTON_DIM)
        {
            labelX = -label.getWidth() + width - 2
            * GuiDef.WRITING_PANEL_HOFFSET - GuiDef.WRITING_PANEL_SEND_BUTTON_DIM;
            label.paint(g, x + labelX, y + GuiDef.WRITING_PANEL_VOFFSET,
                    widgetArea);

            // Clear the left margin strip
            g.setColor(ZwtColor.WHITE);
            // The button is painted again after the shifted label so it stays on top.
            g.fillRect(x, y, GuiDef.WRITING_PANEL_HOFFSET, height);
            sendButton.paint(g,
                    x + width - GuiDef.WRITING_PANEL_HOFFSET
                    - GuiDef.WRITING_PANEL_SEND_BUTTON_DIM,
                    y + (height - GuiDef.WRITING_PANEL_SEND_BUTTON_DIM) / 2,
                    widgetArea);
        } else
        {
            super.paint(g, x, y, widgetArea);
        }

        int lineX = GuiDef.WRITING_PANEL_HOFFSET;

        if (text.length() > 0)
        {
            // The caret follows the end of the label when there is text, and stays at the left
            // margin otherwise.
            lineX = labelX + label.getWidth();
        }

        g.setColor(new ZwtColor(0xFF0000FF));
        g.fillRect(x + lineX, y + GuiDef.WRITING_PANEL_VOFFSET, 2, height
                - 2 * GuiDef.WRITING_PANEL_VOFFSET);

        // The caller's drawing colour is restored so later painting is unaffected.
        g.setColor(savedColor);
    }

    /**
     * @see it.solbevex.netsec.zwt.ZwtComponent#keyReleased(int)
     */
    public int keyReleased(int keyCode)
    {
        // 10 = enter, 8 = backspace
        if (keyCode == 10 && text.length() > 0)
        {
            chatPage.sendMessage();
            text = "";
        } else if (keyCode == 8 && text.length() > 0)
        {
            text = text.substring(0, text.length() - 1);
        } else
        {
            char ch[] = keyboard.getChars(keyCode);
            if (ch != null)
            {
                text = text + ch[0];
            }
        }

        update();
        return 0;
    }
}
