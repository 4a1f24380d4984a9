/*
 * Holds the message app's layout settings: fixed colors plus mutable static sizes with built-in
 * defaults. initComponentSizes overwrites every size from the app's height, so it has to run
 * before the panels are built, because they read these values in their constructors and layout
 * code.
 */
package test.im;

import it.solbevex.netsec.zwt.ZwtColor;

/* GUIDef:
 * Define all graphical settings used to build message application */
public class GuiDef {

   static final String APP_NAME = "MessageApp";
   static final ZwtColor TOP_BAR_COLOR = new ZwtColor(0xff0d47a1);
   static final ZwtColor TOP_BAR_INK = new ZwtColor(0xffffffff);
   static final ZwtColor CONTACT_LIST_COLOR = new ZwtColor(0xffffffff);
   static final ZwtColor CONTACT_LIST_NAME_INK = new ZwtColor(0xff000000);
   static final ZwtColor CONTACT_LIST_MSG_INK = new ZwtColor(0xff555555);
   static final ZwtColor MSG_SEND_COLOR = new ZwtColor(0xffdcedc8);
   static final ZwtColor MSG_SEND_INK = new ZwtColor(0xff000000);
   static final ZwtColor MSG_RECEIVED_COLOR = new ZwtColor(0xffffffff);
   static final ZwtColor MSG_RECEIVED_INK = new ZwtColor(0xff000000);
   static final ZwtColor CHAT_PANEL_COLOR = new ZwtColor(0xffc1d5e0);

   // Messages parameters
   static int CHAT_COMPONENT_ICON_DIM = 21;
   /**
    * These defaults only apply if initComponentSizes is never called; it replaces each of them.
    */
   static int CHAT_COMPONENT_HOFFSET = 20;
   static int CHAT_COMPONENT_VOFFSET = 20;
   static int CHAT_COMPONENT_EXTRA_HOFFSET = 50;
   static int CHAT_PANEL_HSEPARATOR = 30;

   // Contact list parameters
   static int CONTACT_LIST_ROW_HEIGHT = 150;
   static int CONTACT_LIST_HOFFSET = 20;
   static int CONTACT_LIST_VOFFSET = 20;
   static int CONTACT_LIST_EXTRA_TEXT_VOFFSET = 20;
   static int CONTACT_LIST_HSEPARATOR = 2;

   // New contact panel parameters
   static int NEW_CONTACT_HOFFSET = 250;
   static int NEW_CONTACT_VOFFSET = 50;
   static int NEW_CONTACT_MAX_LENGTH = 20;
   static int NEW_CONTACT_EXTRA_LABEL_HEIGHT = 20;

   // Registration panel parameters
   static int REGISTRATION_HOFFSET = 250;
   static int REGISTRATION_VOFFSET = 50;
   static int REGISTRATION_EXTRA_LABEL_HEIGHT = 20;
   static int REGISTRATION_MAX_LENGTH = 20;

   // Top bar parameters
   static int TOP_BAR_HEIGHT = 105;
   static int TOP_BAR_HOFFSET = 21;
   static int TOP_BAR_BACK_BUTTON_DIM = 45;
   static int TOP_BAR_ADD_BUTTON_DIM = 45;

   // Writing panel parameters
   static int WRITING_PANEL_SEND_BUTTON_DIM = 45;
   static int WRITING_PANEL_HEIGHT = 80;
   static int WRITING_PANEL_HOFFSET = 30;
   static int WRITING_PANEL_VOFFSET = 20;

   /**
    * Every value is scaled from appHeight alone; appWidth is not used. Each product is rounded up
    * with Math.ceil, so for any positive height no size ends up as 0. Example for appHeight 1400:
    * HOFFSET and VOFFSET become 21 (20.02 rounded up), LARGE_OFFSET 51, VERY_LARGE_OFFSET 251 and
    * BUTTON_DIM 61.
    */
   public static void initComponentSizes(int appWidth, int appHeight) {
      /* Relative quantities */
      int HOFFSET = (int) Math.ceil(0.0143 * appHeight);
      int VOFFSET = (int) Math.ceil(0.0143 * appHeight);
      int LARGE_OFFSET = (int) Math.ceil(0.0358 * appHeight);
      int VERY_LARGE_OFFSET = (int) Math.ceil(0.1786 * appHeight);
      int TEXT_LENGTH = (int) Math.ceil(0.0143 * appHeight);
      int BUTTON_DIM = (int) Math.ceil(0.0429 * appHeight);

      // Messages parameters
      CHAT_COMPONENT_ICON_DIM = (int) Math.ceil(0.0178 * appHeight);
      CHAT_COMPONENT_HOFFSET = HOFFSET;
      CHAT_COMPONENT_VOFFSET = VOFFSET;
      CHAT_COMPONENT_EXTRA_HOFFSET = LARGE_OFFSET;
      // At appHeight 1400 this gives 30, from 0.0214 × 1400 = 29.96 rounded up.
      CHAT_PANEL_HSEPARATOR = (int) Math.ceil(0.0214 * appHeight);

      // Contact list parameters
      CONTACT_LIST_ROW_HEIGHT = (int) Math.ceil(0.1428 * appHeight);
      CONTACT_LIST_HOFFSET = HOFFSET;
      CONTACT_LIST_VOFFSET = VOFFSET;
      CONTACT_LIST_EXTRA_TEXT_VOFFSET = VOFFSET;
      // The separator stays thin but never drops to zero: 0.0014 × 1400 = 1.96 becomes 2.
      CONTACT_LIST_HSEPARATOR = (int) Math.ceil(0.0014 * appHeight);

      // New contact panel parameters
      NEW_CONTACT_HOFFSET = VERY_LARGE_OFFSET;
      NEW_CONTACT_VOFFSET = LARGE_OFFSET;
      // The maximum name length also grows with height, so taller screens accept longer names: 21
      // characters at appHeight 1400.
      NEW_CONTACT_MAX_LENGTH = TEXT_LENGTH;
      NEW_CONTACT_EXTRA_LABEL_HEIGHT = TEXT_LENGTH;

      // Registration panel parameters
      REGISTRATION_HOFFSET = VERY_LARGE_OFFSET;
      REGISTRATION_VOFFSET = LARGE_OFFSET;
      REGISTRATION_EXTRA_LABEL_HEIGHT = TEXT_LENGTH;
      REGISTRATION_MAX_LENGTH = TEXT_LENGTH;

      // Top bar parameters
      TOP_BAR_HEIGHT = (int) Math.ceil(0.075 * appHeight);
      TOP_BAR_HOFFSET = HOFFSET;
      TOP_BAR_BACK_BUTTON_DIM = BUTTON_DIM;
      TOP_BAR_ADD_BUTTON_DIM = BUTTON_DIM;

      // Writing panel parameters
      WRITING_PANEL_SEND_BUTTON_DIM = BUTTON_DIM;
      // At appHeight 1400 the writing panel is 100 pixels tall, from 99.96 rounded up.
      WRITING_PANEL_HEIGHT = (int) Math.ceil(0.0714 * appHeight);
      WRITING_PANEL_HOFFSET = VOFFSET;
      WRITING_PANEL_VOFFSET = VOFFSET;
   }

}
