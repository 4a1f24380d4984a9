/*
 * Stand-in for the SIP user-agent library that the messenger was written against, with only
 * the members that test.im.MessageApp and test.im.LoggerSender call; the SIP work is done by
 * JAIN-SIP.
 */
package org.mjsip.sip.provider;

/**
 * The id of one sent message: its SIP Call-ID.
 */
public class SipId {

	private final String id;

	public SipId(String id) {
		this.id = id;
	}

	public String toString() {
		return id;
	}
}
