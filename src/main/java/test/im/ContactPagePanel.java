/*
 * Collects a new contact's name typed on the on-screen keyboard and hands it to the app. The
 * constructor requests the keyboard and lays out three things: a bordered name label with a grey
 * placeholder, an instruction line above it, and a top bar. Each key release edits the shared text
 * buffer, then update rewrites the label and repaints, and paint outlines the label box. Touches
 * below the top bar request the keyboard again.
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

public class ContactPagePanel extends ZwtPanel {

   private static final ZwtColor EMPTY_TEXT_COLOR = new ZwtColor(0xffaaaaaa);
   private static final ZwtColor STD_TEXT_COLOR = new ZwtColor(0xff000000);

   private MessageApp app;
   private ZwtLabel label;
   private ZwtKeyboard keyboard;
   private String text;

   private TopBar topBar_panel;

   public ContactPagePanel(int contactPagePanelW, int contactPagePanelH, MessageApp messageApp) {
      super(contactPagePanelW, contactPagePanelH);
      /* Panel's attributes */
      setBorder(null);
      setLayout(null);
      setColor(ZwtColor.WHITE);
      width = contactPagePanelW;
      height = contactPagePanelH;
      app = messageApp;
      app.requestKeyboard();
      keyboard = ZwtContext.getKeyboard();
      text = "";

      /* Create the contact's labels */
      label = new ZwtLabel("Username");
      label.getFloor().setColor(ZwtColor.WHITE);
      label.setTextColor(EMPTY_TEXT_COLOR);
      label.setSize(width - 2 * GuiDef.NEW_CONTACT_HOFFSET, label.getHeight() + GuiDef.NEW_CONTACT_EXTRA_LABEL_HEIGHT);
      label.setAlignment(0);
      // Centers the name label vertically on the line one third of the way down the panel.
      int labelY = height / 3 - label.getHeight() / 2;
      addComponent(label, GuiDef.NEW_CONTACT_HOFFSET, labelY);

      ZwtLabel infoLabel = new ZwtLabel("Insert the name of the new contact");
      infoLabel.getFloor().setColor(ZwtColor.WHITE);
      infoLabel.setTextColor(STD_TEXT_COLOR);
      infoLabel.setSize(width - 2 * GuiDef.NEW_CONTACT_HOFFSET, infoLabel.getHeight());
      infoLabel.setAlignment(0);
      // The instruction line sits above the name label, separated from it by NEW_CONTACT_VOFFSET.
      addComponent(infoLabel, GuiDef.NEW_CONTACT_HOFFSET, labelY - GuiDef.NEW_CONTACT_VOFFSET - infoLabel.getHeight());

      /* Top bar */
      topBar_panel = new TopBar(width, GuiDef.TOP_BAR_HEIGHT);
      topBar_panel.setLabelText("New Contact");
      addComponent(topBar_panel, 0, 0);
   }

   /* Set background image of button used to go back to main page */
   public void setBackButtonImage(ZwtImage image) {
      topBar_panel.setBackButton(image, app);
   }

   /* Updates the contact's name label with the text written so far */
   private void update() {
      // An empty buffer brings back the grey placeholder, so the box never looks blank.
      if (text.length() > 0) {
         label.setText(text);
         label.setTextColor(STD_TEXT_COLOR);
      } else {
         label.setText("Username");
         label.setTextColor(EMPTY_TEXT_COLOR);
      }
      label.setSize(width - 2 * GuiDef.NEW_CONTACT_HOFFSET, label.getHeight() + GuiDef.NEW_CONTACT_EXTRA_LABEL_HEIGHT);
      repaint();
   }

   public void paint(ZwtGraphics g, int x, int y, ZwtRect area) {
      super.paint(g, x, y, area);
      // The outline reads the label's current position and size, so it follows any resize done in
      // update.
      int labelX = getCoordinates(label).getX();
      int labelY = getCoordinates(label).getY();
      int labelW = label.getWidth();
      int labelH = label.getHeight();
      ZwtColor colorSaved = g.getColor();
      g.setColor(EMPTY_TEXT_COLOR);
      g.drawRect(x + labelX, y + labelY, labelW, labelH);
      g.setColor(colorSaved);
   }

   public boolean pointerPressed(int pressedX, int pressedY) {
      // Only the strip of TOP_BAR_HEIGHT at the top is passed on to children; a press anywhere
      // else reopens the keyboard and is reported as not handled.
      if (pressedY < GuiDef.TOP_BAR_HEIGHT) // Pressed on top bar
         return super.pointerPressed(pressedX, pressedY); // Action handled by
                                                           // sub-components
      else { // Pressed elsewhere --> activate text keyboard
         app.requestKeyboard();
      }
      return false;
   }

   public int keyReleased(int numkey) {
      // Key code 10 submits the name, but only when it is not empty; the buffer is then reset so
      // the placeholder reappears.
      if (numkey == 10 && text.length() > 0) { // New contact entered
         app.addContact(text);
         text = "";
         update();
         return 0;
      }
      // getChars maps the key code to characters; null means the key produces none, and that is
      // the only case where backspace (code 8) is checked.
      char[] chars = keyboard.getChars(numkey);
      if (chars != null) {
         char charPressed = chars[0];
         // Only the first mapped character is used; spaces are dropped, and once the text reaches
         // NEW_CONTACT_MAX_LENGTH further keys are ignored without notice.
         if (charPressed != ' ' && text.length() < GuiDef.NEW_CONTACT_MAX_LENGTH)
            text += charPressed;
      } else if (numkey == 8 && text.length() > 0) { // Backspace
         text = text.substring(0, text.length() - 1);
      }
      update();
      return 0;
   }

}
