/*
 * Stand-in for the SIP user-agent library that the messenger was written against, with only
 * the members that test.im.MessageApp and test.im.LoggerSender call; the SIP work is done by
 * JAIN-SIP.
 */
package org.mjsip.sip.call;

import org.mjsip.sip.address.NameAddress;

/**
 * A local SIP user: the address it registers and sends from.
 */
public class SipUser {

	private final NameAddress address;

	public SipUser(NameAddress address) {
		this.address = address;
	}

	public NameAddress getAddress() {
		return address;
	}
}
