package test.im;

import it.solbevex.netsec.zwt.ZwtColor;
import it.solbevex.netsec.zwt.ZwtFilledComponent;
import it.solbevex.netsec.zwt.ZwtFont;
import it.solbevex.netsec.zwt.ZwtGraphics;
import it.solbevex.netsec.zwt.ZwtLabel;
import it.solbevex.netsec.zwt.ZwtRect;

/**
 * One row of the contact list: a filled circle with the contact's initial, the name, the last
 * message, and a separator line along the bottom.
 */
public class ContactListComponent extends ZwtFilledComponent {
   /* Default colors */
   static final ZwtColor SEPARATOR_COLOR = new ZwtColor(0xff000055);
   static final ZwtColor CIRCLE_COLOR = new ZwtColor(0xff000055);
   static final ZwtColor CIRCLE_INK = new ZwtColor(0xffffffff);

   /* Components list */
   private ContactListPanel listPanel; // panel containing the list of contacts
   private ZwtLabel contactNameLabel; // label with the contact's name
   private ZwtLabel lastMessageLabel; // label with last message write in chat
                                       // with the current contact
   private ZwtLabel circleLabel; // label drawn in the circle (icon)

   /* Reference points */
   private int circleX; // x coordinate of the circle containing initial
   private int circleY; // y coordinate of the circle containing initial
   private int circleR; // radius of circle
   private int nameX; // x coordinates of contact's name label
   private int nameY; // y coordinates of contact's name label
   private int nameH; // contact's name label's height
   private int msgX; // x coordinate of last message label
   private int msgY; // y coordinate of last message label
   private int msgH; // last message label's height
   private int circleLabelX; // x coordinate label in the circle
   private int circleLabelY; // y coordinate label in the circle
   private int circleLabelW; // label in circle's width
   private int circleLabelH; // label in circle's height
   private int separatorX; // separator coordinates
   private int separatorY;
   private int separatorW;

   private ZwtFont nameFont = ZwtFont.getDefaultFont(); // font used for contact's
                                                         // name
   private ZwtFont messageFont = ZwtFont.getDefaultFont(); // font used for last
                                                            // message
   private ZwtFont circleFont = ZwtFont.getDefaultFont(); // font used for label
                                                           // in circle

   public ContactListComponent(int componentW, int componentH, String contactName, String lastMsg, ContactListPanel contactListPanel) {
      listPanel = contactListPanel;
      contactNameLabel = createContactNameLabel(contactName);
      lastMessageLabel = createContactMsgLabel(lastMsg);
      // The circle shows the first character of the name. An empty name throws
      // StringIndexOutOfBoundsException and a null name throws NullPointerException.
      circleLabel = createContactCircleLabel(contactName.substring(0, 1));
      width = componentW;
      height = componentH;
      setBorder(null);
      getFloor().setColor(GuiDef.CONTACT_LIST_COLOR);
      // Must run after width and height are set, because every position below is derived from
      // them.
      update();
   }

   /** Update reference point used in definition of graphical object's
    * dimensions and positions */
   public void update() {
      circleX = GuiDef.CONTACT_LIST_HOFFSET;
      circleY = GuiDef.CONTACT_LIST_VOFFSET;

      // The circle fills the row height minus the top and bottom offsets. Example: height 150 and
      // VOFFSET 20 give r = 55, a 110 pixel circle.
      circleR = (height - 2 * GuiDef.CONTACT_LIST_VOFFSET) / 2;
      nameH = contactNameLabel.getHeight();
      // The text column starts after the circle plus two horizontal offsets. With HOFFSET 20 and r
      // 55 this is 20 + 110 + 40 = 170.
      nameX = circleX + 2 * circleR + 2 * GuiDef.CONTACT_LIST_HOFFSET;
      nameY = GuiDef.CONTACT_LIST_VOFFSET + GuiDef.CONTACT_LIST_EXTRA_TEXT_VOFFSET;

      msgH = lastMessageLabel.getHeight();
      msgX = nameX;
      // The last-message label is anchored to the bottom of the row, mirroring the name label's
      // offset from the top.
      msgY = height - GuiDef.CONTACT_LIST_VOFFSET - GuiDef.CONTACT_LIST_EXTRA_TEXT_VOFFSET - msgH;

      circleLabelW = circleLabel.getWidth();
      circleLabelH = circleLabel.getHeight();
      // Centers the label on the circle's center. Integer division may leave it one pixel off for
      // odd sizes.
      circleLabelX = circleX + circleR - circleLabelW / 2;
      circleLabelY = circleY + circleR - circleLabelH / 2;

      separatorX = nameX;
      // The separator is the bottom CONTACT_LIST_HSEPARATOR pixels of the row. It spans from the
      // text column to one offset short of the right edge.
      separatorY = height - GuiDef.CONTACT_LIST_HSEPARATOR;
      separatorW = width - separatorX - GuiDef.CONTACT_LIST_HOFFSET;

      nameFont.setBold();
      circleFont.setBold();
      contactNameLabel.setFont(nameFont);
      lastMessageLabel.setFont(messageFont);
      circleLabel.setFont(circleFont);
   }

   /** Get contact's name */
   public String getContactName() {
      return contactNameLabel.getText();
   }

   /** Create contact's name label
    * @param name: contact's name
    * @return contact name ZwtLabel */
   private ZwtLabel createContactNameLabel(String name) {
      ZwtLabel label = new ZwtLabel(name);
      label.setColor(GuiDef.CONTACT_LIST_COLOR);
      label.setTextColor(GuiDef.CONTACT_LIST_NAME_INK);
      label.setAlignment(1);
      return label;
   }

   /** Create contact's last message label
    * @param name: last message text
    * @return last message ZwtLabel */
   private ZwtLabel createContactMsgLabel(String name) {
      ZwtLabel label = new ZwtLabel(name);
      label.setColor(GuiDef.CONTACT_LIST_COLOR);
      label.setTextColor(GuiDef.CONTACT_LIST_MSG_INK);
      label.setAlignment(1);
      return label;
   }

   /** Create the label drawn in the contact's circle
    * @param name: text of the label
    * @return circle ZwtLabel */
   private ZwtLabel createContactCircleLabel(String name) {
      ZwtLabel label = new ZwtLabel(name);
      label.setColor(CIRCLE_COLOR);
      label.setTextColor(CIRCLE_INK);
      label.setAlignment(0);
      return label;
   }

   public void paint(ZwtGraphics g, int x, int y, ZwtRect area) {
      super.paint(g, x, y, area);
      // The graphics color is saved here and restored at the end, so later painting by the caller
      // keeps its color.
      ZwtColor colorSaved = g.getColor();
      // Draw label Name
      contactNameLabel.paint(g, x + nameX, y + nameY, area);

      // Draw last message label
      lastMessageLabel.paint(g, x + msgX, y + msgY, area);

      // Draw circle
      g.setColor(CIRCLE_COLOR);
      // The circle is filled before its label is painted, so the initial appears on top of it.
      g.fillOval(x + circleX, y + circleY, 2 * circleR, 2 * circleR);

      // Draw label in circle
      circleLabel.paint(g, x + circleLabelX, y + circleLabelY, area);

      // Draw separator
      g.setColor(SEPARATOR_COLOR);
      g.fillRect(x + separatorX, y + separatorY, separatorW, GuiDef.CONTACT_LIST_HSEPARATOR);
      g.setColor(colorSaved);
   }

   public boolean pointerReleased(int x, int y, int pressedX, int pressedY, boolean moved) {
      MessageApp.log("ContactListComponent: pointerReleased(): " + x + "," + y);
      // Selection is reported to the owning panel, which turns this row into an index.
      listPanel.componentPressed(this);
      return false;
   }
}
