/*
 * A fixed-size image button for WritingPanel. Its constructor scales the given image, the same
 * object passed in, to the button's size. It paints its white floor with the image drawn over it.
 * Any pointer press, wherever it lands, calls the owning panel's sendRequest, which sends only
 * when there is text.
 */
package test.im;

import it.solbevex.netsec.zwt.ZwtColor;
import it.solbevex.netsec.zwt.ZwtFilledComponent;
import it.solbevex.netsec.zwt.ZwtGraphics;
import it.solbevex.netsec.zwt.ZwtImage;
import it.solbevex.netsec.zwt.ZwtRect;

public class WritingPanelSendButton
extends
ZwtFilledComponent
{

    private ZwtImage sendButtonImage;
    private WritingPanel writingPanel;

    public WritingPanelSendButton(int width, int height, ZwtImage image,
            WritingPanel writingPanel)
    {
        super();
        this.writingPanel = writingPanel;
        this.width = width;
        this.height = height;
        setBorder(null);
        getFloor().setColor(ZwtColor.WHITE);

        sendButtonImage = image;
        sendButtonImage.scaleImage(width, height);
    }

    /**
     * @see it.solbevex.netsec.zwt.ZwtFilledComponent#paint(it.solbevex.netsec.zwt.ZwtGraphics, int, int, it.solbevex.netsec.zwt.ZwtRect)
     */
    public void paint(ZwtGraphics g, int x, int y, ZwtRect widgetArea)
    {
        super.paint(g, x, y, widgetArea);
        g.drawImage(sendButtonImage, x, y);
    }

    /**
     * @see it.solbevex.netsec.zwt.ZwtComponent#pointerPressed(int, int)
     */
    public boolean pointerPressed(int x, int y)
    {
        writingPanel.sendRequest();
        // The press is forwarded whatever its coordinates, since the whole button area acts as the
        // target.
        return false;
    }
}
