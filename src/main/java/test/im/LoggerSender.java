package test.im;

import org.mjsip.sip.address.NameAddress;
import org.mjsip.sip.address.SipURI;
import org.mjsip.sip.call.SipUser;
import org.mjsip.ua.MessageAgent;
import org.zoolu.util.Logger;
import org.zoolu.util.LoggerLevel;
import org.zoolu.util.Random;

/**
 * Logger that sends every accepted log line as a SIP message to the uas address instead of writing
 * it locally.
 */
public class LoggerSender implements Logger {

   /* Message agent */
   protected MessageAgent ma;

   /* Logging level */
   LoggerLevel loggingLevel;

   String uas;

   public LoggerSender(LoggerLevel loggingLevel, String user, String uas) {
      this.loggingLevel = loggingLevel;
      this.uas = uas;
      SipURI uasUri = new SipURI(uas);

      // Local SIP port offset from 50900 by a random amount, so that several instances on one host
      // are less likely to pick the same port.
      int sipPort = 50900 + Random.nextInt(100);
      // The sender's URI uses the given user name with the host and port taken from the uas URI.
      SipUser sipUser = new SipUser(new NameAddress(new SipURI(user, uasUri.getHost(), uasUri.getPort())));

      ma = new MessageAgent(sipPort, sipUser, null, 30, null);
   }

   /** Sets logging level */
   public void setLoggingLevel(LoggerLevel loggingLevel) {
      this.loggingLevel = loggingLevel;
   }

   /** Gets logging level */
   public LoggerLevel getLoggingLevel() {
      return loggingLevel;
   }

   /** Closes the logger */
   public void close() {
      // After close, ma is null, so calling close again does nothing and later log calls are
      // dropped.
      if (ma != null)
         ma.halt();
      ma = null;
   }

   /** Logs a new string message */
   public void log(String message) {
      log(LoggerLevel.INFO, null, message);
   }

   /** Logs a new string message and a given level (e.g. INFO, DEBUG, WARNING,
    * ERROR) */
   public void log(LoggerLevel level, String message) {
      log(level, null, message);
   }

   /** Logs a new string message and a given level (e.g. INFO, DEBUG, WARNING,
    * ERROR), for a given class */
   public synchronized void log(LoggerLevel level, Class source, String message) {
      // Messages below the current logging level are dropped.
      if (ma == null || level.getValue() < loggingLevel.getValue())
         return;

      StringBuffer sb = new StringBuffer();
      if (level != LoggerLevel.INFO)
         sb.append(level.getName()).append(": ");
      if (source != null)
         sb.append(source.getName().substring(source.getPackage().getName().length() + 1)).append(": ");
      // Each message is terminated with CRLF.
      message = sb.append(message).append("\r\n").toString();

      ma.send(uas, null, message);

   }
}
