package test.im;

import it.solbevex.netsec.zwt.ZwtImage;
import it.solbevex.netsec.zwt.ZwtPanel;

import java.util.Vector;

/**
 * Scrollable list of chat messages. messagesVector keeps them in the order added, so index 0 is
 * the oldest and lastElement() is the newest.
 */
public class ChatPanel extends ZwtPanel {

   Vector messagesVector = new Vector();
   private ZwtImage doneImage = null;
   private ZwtImage reportImage = null;

   /** Build a new chat panel.
    * @param panelW: panel's width
    * @param panelH: panel's height */
   public ChatPanel(int panelW, int panelH) {
      super(panelW, panelH);
      width = panelW;
      height = panelH;
      setBorder(null);
      setColor(GuiDef.CHAT_PANEL_COLOR);
      setLayout(null);
   }

   /** Add a new message to the chat panel.
    * @param text: message text
    * @param send: send or received message */
   public void addMessage(String text, boolean send) {
      // If the new message is on the same side (sent or received) as the previous one, the
      // previous one loses its last-send flag before the new one is added.
      if (!messagesVector.isEmpty()) {
         ChatComponent lastMessage = (ChatComponent) messagesVector.lastElement();
         if (lastMessage.isSend() == send)
            lastMessage.setLastSend(false);
      }
      ChatComponent message = new ChatComponent(width, text, send);
      // The new message is placed at y = height, just below the visible area. The scrollY call
      // below lifts everything by its height plus one separator to bring it into view.
      addComponent(message, 0, height);
      messagesVector.add(message);
      scrollY(-(message.getHeight() + GuiDef.CHAT_PANEL_HSEPARATOR));
   }

   /** Update the icon of the last add message with the one indicating a correct
    * delivery */
   public void msgDeliverySuccess() {
      // Vector.lastElement() throws NoSuchElementException if no message has been added yet. The
      // icon is null if setDoneImage was never called.
      ChatComponent lastMessage = (ChatComponent) messagesVector.lastElement();
      lastMessage.setIcon(doneImage);
   }

   /** Update the icon of the last add message with the one indicating a failure
    * in the delivery */
   public void msgDeliveryFailure() {
      ChatComponent lastMessage = (ChatComponent) messagesVector.lastElement();
      lastMessage.setIcon(reportImage);
   }

   /** Set the image indicating successful delivery */
   public void setDoneImage(ZwtImage image) {
      doneImage = image;
      int dim = GuiDef.CHAT_COMPONENT_ICON_DIM;
      // Scales the image that was passed in to a square of CHAT_COMPONENT_ICON_DIM pixels. A null
      // image throws here.
      doneImage.scaleImage(dim, dim);
   }

   /** Set the image indicating failure in the delivery */
   public void setReportImage(ZwtImage image) {
      reportImage = image;
      int dim = GuiDef.CHAT_COMPONENT_ICON_DIM;
      reportImage.scaleImage(dim, dim);
   }

   /** Return the number of messages in the chat */
   public int size() {
      return messagesVector.size();
   }

   /** Clear all messages */
   public void clear() {
      messagesVector = new Vector();
      super.clear();
      repaint();
   }

   public void setHeight(int height) {
      this.height = height;
   }

   /** Scroll chat of dY pixels along y axis
    * @param dY: amount of scroll along y-axis */
   public void scrollY(int dY) {
      // Moves all messages by dY, then clamps them. The top clamp keeps one separator above the
      // first message. The bottom clamp runs last, so when the messages are shorter than the panel
      // they stay pinned to the bottom. Example: height 1000, separator 30, last message ending at
      // 870 gives lastMessageEndY 900, so everything moves down 100.
      if (messagesVector.isEmpty())
         return;
      ChatComponent firstMessage = (ChatComponent) messagesVector.elementAt(0);
      ChatComponent lastMessage = (ChatComponent) messagesVector.lastElement();
      moveComponents(0, dY);
      int firstMessageY = getCoordinates(firstMessage).getY() - GuiDef.CHAT_PANEL_HSEPARATOR;
      if (firstMessageY > 0) {
         moveComponents(0, -firstMessageY);
      }
      int lastMessageEndY = getCoordinates(lastMessage).getY() + lastMessage.getHeight() + GuiDef.CHAT_PANEL_HSEPARATOR;
      if (lastMessageEndY < height) {
         moveComponents(0, height - lastMessageEndY);
      }
   }

}
