/*
 * Runs the messaging app: it loads the user, buddy list and chats from JsonDB and builds the
 * pages. It then either shows registration or starts a SIP MessageAgent and shows the main page.
 * Pages call back into it to switch screens, and it keeps buddyList and chats as the model they
 * display. Agent callbacks update that model and, unless PATCH is set, refresh the chat page when
 * the message concerns openContact, or the main page otherwise. openContact is set when a chat
 * page opens and cleared when going back.
 */
package test.im;

import it.solbevex.netsec.zwt.ZwtFrame;
import it.solbevex.netsec.zwt.ZwtFrameListener;
import it.solbevex.netsec.zwt.ZwtImage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.mjsip.sip.address.NameAddress;
import org.mjsip.sip.address.SipURI;
import org.mjsip.sip.call.SipUser;
import org.mjsip.sip.provider.SipId;
import org.mjsip.ua.MessageAgent;
import org.mjsip.ua.MessageAgentListener;
import org.zoolu.net.IpAddress;
import org.zoolu.util.Logger;
import org.zoolu.util.LoggerLevel;
import org.zoolu.util.Random;
import org.zoolu.util.SystemUtils;

public class MessageApp {

	/**
	 * Default server as host:port, used when the constructor gets null.
	 */
	public static  String SIP_SERVER = "mjsip.org:5066";

	public static boolean PATCH = false;

	/** Peer or debugged peer.<br/>
	 * Set <i>null</i> to disable logger debugging. */
	public static String DEBUG_USER = null;

	/** Logger. */
	private static Logger LOGGER = null;

	/**
	 * Prints to standard output and, when a debug logger was created, passes the line to it too.
	 */
	public static void log(String str) {
		System.out.println(str);
		if (LOGGER!=null) LOGGER.log(str);
	}
	
	private ZwtFrame frame;
	private int width;
	private int height;
	
	int sipPort=-1;
	String sipServer=null;
	
	MessageAgent ma=null;
	
	String remoteUser=null;
	
	/**
	 * Buddy whose chat page is open, or null on the main page; the agent callbacks compare against
	 * it.
	 */
	String openContact=null;
	
	private MainPagePanel mainPage;
	private ChatPagePanel chatPage;
	private ContactPagePanel newContactPage;
	
	/**
	 * Buddies newest first, since additions go to index 0. contactListComponentPressed(int)
	 * indexes this list directly, so it must match the order shown on the main page.
	 */
	private ArrayList<String> buddyList = new ArrayList<String>(); 
	private HashMap<String,ArrayList<Message>> chats = new HashMap<String,ArrayList<Message>>();
	
	public MessageApp(ZwtFrame frame,int sipPort,String sipServer) {
		// A non-positive port becomes 50600 plus Random.nextInt(400); a null server falls back to
		// SIP_SERVER.
		if (sipPort<=0) sipPort=50600+Random.nextInt(400);
		if (sipServer==null) sipServer=SIP_SERVER;
		
		// The debug logger is static and made once, by the first instance built while DEBUG_USER
		// is set, with an id of local address and port.
		if (LOGGER==null && DEBUG_USER!=null) {
			String id=IpAddress.getLocalHostAddress().toString()+"."+sipPort;
			LOGGER=new LoggerSender(LoggerLevel.DEBUG,id,DEBUG_USER+"@"+sipServer);
		}
		
		log("MessageApp()");
		
		this.sipPort=sipPort;
		this.sipServer=sipServer;
		this.frame=frame;
		frame.setBorder(null);
		frame.setLayout(null);
		this.width = frame.getWidth();
		this.height = frame.getHeight();

		// Runs before any page is built, since the pages size themselves from GuiDef values.
		GuiDef.initComponentSizes(width,height);
		
		String user=null;
		// If loading throws, the user keeps what was read before the failure, and the buddy list is
		// emptied, since the chats of its buddies may be missing. With no user, the registration
		// page is shown.
		try {
			user=JsonDB.getUser();
			buddyList = JsonDB.getBuddyList();
			chats = JsonDB.getChats();
		}
		catch(Exception e) {
			e.printStackTrace();
			buddyList = new ArrayList<String>();
		}
		
		// registration page
		RegistrationPagePanel registrationPage = new RegistrationPagePanel(width,height,this);
		
		//Main page
		
		this.mainPage  = new MainPagePanel(width,height,this.buddyList,this.chats,this);

        //Chat page
		
		this.chatPage = new ChatPagePanel(width,height,"",this);
			
		//New contact page
		
		this.newContactPage = new ContactPagePanel(width,height,this);
		
		// A stored non-empty user skips registration; the agent starts at once and the main page
		// is shown.
		if(user!=null && !user.equals("")) {
			setMessageAgent(user);
		}
		else {
			frame.addComponent(registrationPage,0,0);
		}
	}

	public void setBackImage(ZwtImage img) {
		this.chatPage.setBackButtonImage(img);
		this.newContactPage.setBackButtonImage(img);
	}
	
	public void setAddImage(ZwtImage img) {
		this.mainPage.setAddButtonImage(img);
	}

	public void setSendImage(ZwtImage img) {
		this.chatPage.setSendButtonImage(img);
	}
	
	public void setDoneImage(ZwtImage img) {
		this.chatPage.setDoneImage(img);
	}
	
	public void setReportImage(ZwtImage img) {
		this.chatPage.setReportImage(img);
	}
	
	/**
	 * Creates the agent for user@sipServer on sipPort, then replaces the frame's content with the
	 * main page. It is called at start for a stored user, or by the registration page on return.
	 */
	public void setMessageAgent(String user) {
		SipUser sip_user = new SipUser(new NameAddress(user+"@"+sipServer));
		this.ma=new MessageAgent(sipPort,sip_user,null,30,maListener);
		this.frame.hideKeyboard();
		this.frame.clear();
		this.frame.addComponent(this.mainPage,0,0);
		
		this.frame.setListener(new ZwtFrameListener() {
			@Override
			public void onFrameClosing(ZwtFrame frame) {
				// Closing the frame halts the agent and exits the process after the 5000 delay
				// passed to runAfter.
				ma.halt();
				SystemUtils.runAfter(5000,new Runnable() { 
					@Override
					public void run() {
						System.out.println("DEBUG: MessageApp: exit");
						System.exit(0);
					}
				});
			}
		});
	}
	
	/**
	 * Opens the chat page by name only, without loading that buddy's messages, unlike the index
	 * variant.
	 */
	public void contactListComponentPressed(String contact) {
		this.frame.clear();
		this.chatPage.setContactName(contact);
		this.frame.addComponent(this.chatPage,0,0);
		openContact=contact;
	}
	
	/**
	 * Looks up the buddy by list position and loads its stored messages into the chat page.
	 */
	public void contactListComponentPressed(int index) {
		this.frame.clear();
		String contact = this.buddyList.get(index);
		this.chatPage.setContact(contact,this.chats.get(contact));
		this.frame.addComponent(this.chatPage,0,0);
		openContact=contact;
	}
	
	/**
	 * Refreshes the main page from the model before showing it, since messages may have arrived or
	 * been sent while a chat was open.
	 */
	public void backButtonPressed() {
		log("MessageApp: backButtonPressed()");
		this.mainPage.updateMsg(buddyList,chats);
		this.frame.hideKeyboard();
		this.frame.clear();
		this.frame.addComponent(this.mainPage,0,0);
		openContact=null;
	}
	
	public void addButtonPressed() {
		this.frame.clear();
		this.frame.addComponent(this.newContactPage,0,0);
	}
	
	/**
	 * Puts the new buddy at the top with an empty chat, then returns to the main page.
	 */
	public void addContact(String contact) {
		this.buddyList.add(0,contact);
		this.chats.put(contact,new ArrayList<Message>());
		this.mainPage.updateMsg(buddyList,chats);
		this.frame.hideKeyboard();
		this.frame.clear();
		this.frame.addComponent(this.mainPage,0,0);
	}
	
	public void requestKeyboard() {
		this.frame.requestKeyboard();
	}
	
	/**
	 * Expects chats to already hold an entry for "to". The message is stored as outgoing right
	 * before send, so the delivery outcome, which arrives later through maListener, finds it.
	 */
	public void sendMessage(String to,String msg) {
		// remoteUser keeps the last recipient as a full name@server address.
		this.remoteUser=to+"@"+sipServer;
		this.chats.get(to).add(new Message(msg,true));
		
		this.ma.send(remoteUser,null,msg);
	}		

	/** MessageAgent listener. */
	MessageAgentListener maListener=new MessageAgentListener() {
		// The body is decoded as UTF-8, the charset the messages are sent in.
		public void onMaReceivedMessage(MessageAgent ma, NameAddress sender, NameAddress recipient, String subject, String contentType, byte[] body) {
			processMaReceivedMessage(sender,recipient,subject,new String(body,StandardCharsets.UTF_8));
		}
		public void onMaDeliverySuccess(MessageAgent ma, SipId msg_id, NameAddress recipient, String subject) {
			processMaDeliverySuccess(msg_id,recipient,subject);
		}
		public void onMaDeliveryFailure(MessageAgent ma, SipId msg_id, NameAddress recipient, String subject, String result) {
			processMaDeliveryFailure(msg_id,recipient,subject,result);
		}
		public void onMaRegistrationSuccess(MessageAgent ma, NameAddress target, NameAddress contact, int expires) {}
		public void onMaRegistrationFailure(MessageAgent ma, NameAddress target, NameAddress contact, String result) {}
	};	
		
	private void processMaReceivedMessage(NameAddress sender, NameAddress recipient, String subject, String content) {
        // The buddy is the user part of the sender's SIP URI, which is the key used in chats and
        // buddyList.
        String buddy=new SipURI(sender.getAddress()).getUserName();
        log("MessageApp: processMaReceivedMessage(): from: "+buddy);
        // An unknown sender becomes a new buddy at the top, so its message has a chat to land in.
        if(this.chats.containsKey(buddy)==false) {
    		this.buddyList.add(0,buddy);
    		this.chats.put(buddy,new ArrayList<Message>());
        }
        this.chats.get(buddy).add(new Message(content,false));
        
        // Only the open chat is told of the message. Otherwise the main page list is rebuilt so
        // its last-message preview changes.
        if(buddy.equals(this.openContact)) {
        	log("MessageApp: processMaReceivedMessage(): current chat");
        	if (PATCH==false) chatPage.messageReceived(content);
        }
        else {
        	log("MessageApp: processMaReceivedMessage(): openContact: "+this.openContact);
        	if (PATCH==false) mainPage.updateMsg(this.buddyList,this.chats);
        }
	}

	private void processMaDeliverySuccess(SipId msg_id, NameAddress recipient, String subject) {
		// The recipient's user part picks the chat; an address not in chats is ignored.
		String buddy=new SipURI(recipient.getAddress()).getUserName();
		log("MessageApp: processMaDeliverySuccess(): recipient: "+buddy);
	    if(this.chats.containsKey(buddy)==false) {
	      return;
	    }
	    // A single success marks every outgoing message to this buddy that has not failed as
	    // confirmed, not only the one named by msg_id.
	    ArrayList<Message> list = this.chats.get(buddy);
	    for(Message m : list) {
	      if(m.isOutgoing()==true && m.isFailed()==false) {
	         m.setConfirmed(true);
	      }
	    }
	    if(buddy.equals(this.openContact)) {
	      log("MessageApp: processMaDeliverySuccess(): current chat");
	      if (PATCH==false) chatPage.msgDeliverySuccess();
	    }
	    else {
	      log("MessageApp: processMaDeliverySuccess(): openContact: "+this.openContact);  
	    }
	}
	
	/**
	 * Outgoing messages to this buddy that are not confirmed are marked failed, so a later success
	 * does not confirm them; only the open chat page shows the report.
	 */
	private void processMaDeliveryFailure(SipId msg_id, NameAddress recipient, String subject, String result) {
		String buddy=new SipURI(recipient.getAddress()).getUserName();
		log("MessageApp: processMaDeliveryFailure(): recipient: "+buddy);
	    if(this.chats.containsKey(buddy)==false) {
	      return;
	    }
	    ArrayList<Message> list = this.chats.get(buddy);
	    for(Message m : list) {
	      if(m.isOutgoing()==true && m.isConfirmed()==false) {
	         m.setFailed(true);
	      }
	    }
	    if(buddy.equals(this.openContact)) {
	      log("MessageApp: processMaDeliveryFailure(): current chat");
	      if (PATCH==false) chatPage.msgDeliveryFailure();
	    }
	    else {
	      log("MessageApp: processMaDeliveryFailure(): openContact: "+this.openContact);
	    }
	}

}
