package test.im;

import it.solbevex.netsec.zwt.ZwtFrame;
import it.solbevex.netsec.zwt.ZwtImage;
import it.solbevex.netsec.zwt.ZwtView;

import java.io.IOException;

import javax.swing.JFrame;

public class MessageAppMain {
	
	/**
	 * Desktop entry point: a 400x700 frame, a random SIP port and the SIP server given as the first
	 * argument (host:port), the default server when there is none. Images are
	 * set after construction, and one missing file skips the ones after it.
	 */
	public static void main(String[] args) {
		JFrame jframe=new JFrame();
		jframe.setTitle("Message App");
		jframe.setLocationByPlatform(true);
		ZwtFrame frame=new ZwtFrame(new ZwtView(jframe),400,700);
		
		MessageApp app = new MessageApp(frame,-1,args.length>0?args[0]:null);

		try
		{
			 app.setAddImage(new ZwtImage("resources/images/icAddWhite.png"));
			 app.setBackImage(new ZwtImage("resources/images/icArrowBackWhite.png"));
			 app.setSendImage(new ZwtImage("resources/images/icSendBlue.png"));
			 app.setDoneImage(new ZwtImage("resources/images/icDoneGrey.png"));
			 app.setReportImage(new ZwtImage("resources/images/icReportGrey.png"));
		}catch(IOException e)
		{
			e.printStackTrace();
		}
	}

}
