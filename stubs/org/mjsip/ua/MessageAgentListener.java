/*
 * Stand-in for the SIP user-agent library that the messenger was written against, with only
 * the members that test.im.MessageApp and test.im.LoggerSender call; the SIP work is done by
 * JAIN-SIP.
 */
package org.mjsip.ua;

import org.mjsip.sip.address.NameAddress;
import org.mjsip.sip.provider.SipId;

/**
 * Told of a MessageAgent's registrations, deliveries and received messages.
 */
public interface MessageAgentListener {

	/** A MESSAGE has been received. */
	void onMaReceivedMessage(MessageAgent ma, NameAddress sender, NameAddress recipient, String subject, String contentType, byte[] body);

	/** A sent MESSAGE got a 2xx response. */
	void onMaDeliverySuccess(MessageAgent ma, SipId msgId, NameAddress recipient, String subject);

	/** A sent MESSAGE got another final response, or none in time. */
	void onMaDeliveryFailure(MessageAgent ma, SipId msgId, NameAddress recipient, String subject, String result);

	void onMaRegistrationSuccess(MessageAgent ma, NameAddress target, NameAddress contact, int expires);

	void onMaRegistrationFailure(MessageAgent ma, NameAddress target, NameAddress contact, String result);
}
