/*
 * Stand-in for the SIP user-agent library that the messenger was written against, with only
 * the members that test.im.MessageApp and test.im.LoggerSender call; the SIP work is done by
 * JAIN-SIP.
 */
package org.mjsip.sip.address;

/**
 * The address of a SIP user.
 */
public class NameAddress {

	private final SipURI address;

	/**
	 * @param address "user@host:port", with or without "sip:".
	 */
	public NameAddress(String address) {
		this(new SipURI(address));
	}

	public NameAddress(SipURI address) {
		this.address = address;
	}

	public SipURI getAddress() {
		return address;
	}

	public String toString() {
		return address.toString();
	}
}
