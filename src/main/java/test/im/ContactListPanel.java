package test.im;

import it.solbevex.netsec.zwt.ZwtPanel;

import java.util.Vector;

/**
 * Vertically scrollable list of ContactListComponent rows of fixed height CONTACT_LIST_ROW_HEIGHT.
 * contactsVector keeps them in insertion order.
 */
public class ContactListPanel extends ZwtPanel {

   MainPagePanel mainPagePanel;

   Vector contactsVector = new Vector();

   public ContactListPanel(int listPanelW, int listPanelH, MainPagePanel pagePanel) {
      super(listPanelW, listPanelH);
      mainPagePanel = pagePanel;
      width = listPanelW;
      height = listPanelH;
      setBorder(null);
      setLayout(null);
      setColor(GuiDef.CONTACT_LIST_COLOR);
   }

   /* Returns the number of contacts in the contact list */
   public int size() {
      return contactsVector.size();
   }

   /* Clear all contacts in the list */
   public void clear() {
      contactsVector = new Vector();
      super.clear();
      repaint();
   }

   /* Add a contact to the contact list panel */
   public void addContact(String name, String lastMsg) {
      ContactListComponent contactListComponent = new ContactListComponent(width, GuiDef.CONTACT_LIST_ROW_HEIGHT, name, lastMsg, this);
      // A new row goes directly under the current last row, using that row's scrolled y. It goes
      // at y 0 when the list is empty.
      int lastContactEndY = 0;
      if (!contactsVector.isEmpty()) {
         ContactListComponent lastContact = (ContactListComponent) contactsVector.lastElement();
         lastContactEndY = getCoordinates(lastContact).getY() + GuiDef.CONTACT_LIST_ROW_HEIGHT;
      }
      addComponent(contactListComponent, 0, lastContactEndY);
      contactsVector.add(contactListComponent);
      repaint();

   }

   /* Scroll contact list of dY pixels along y axis */
   public void scrollY(int dY) {
      if (contactsVector.isEmpty())
         return;

      ContactListComponent firstContact = (ContactListComponent) contactsVector.elementAt(0);
      ContactListComponent lastContact = (ContactListComponent) contactsVector.lastElement();

      // Move all components in list panel
      moveComponents(0, dY);

      // Check out contact's list boundaries
      int lastContactEndY = getCoordinates(lastContact).getY() + GuiDef.CONTACT_LIST_ROW_HEIGHT;
      // The bottom clamp runs before the top clamp. So when the rows are shorter than the panel,
      // the top clamp wins and the first contact stays at y 0.
      if (lastContactEndY < height) { // Scroll down
         moveComponents(0, height - lastContactEndY);
      }
      int firstContactY = getCoordinates(firstContact).getY();
      if (firstContactY > 0) { // Scroll up
         moveComponents(0, -firstContactY);
      }

   }

   /* Called by ContactListComponents when pressed */
   public void componentPressed(ContactListComponent component) {
      // The index is the insertion position. It is -1 for a component no longer in contactsVector,
      // for example one from before clear(), and -1 is still passed on.
      int position = contactsVector.indexOf(component);
      MessageApp.log("ContactListPanel: componentPressed(): " + position);
      mainPagePanel.contactPressed(position);
   }

}
