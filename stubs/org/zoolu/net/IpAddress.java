/*
 * Stand-in for the SIP user-agent library that the messenger was written against, with only
 * the members that test.im.MessageApp and test.im.LoggerSender call; the SIP work is done by
 * JAIN-SIP.
 */
package org.zoolu.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * An IP address.
 */
public class IpAddress {

	private final InetAddress address;

	private IpAddress(InetAddress address) {
		this.address = address;
	}

	/**
	 * @return This host's address, the loopback address when it has no name that resolves.
	 */
	public static IpAddress getLocalHostAddress() {
		try {
			return new IpAddress(InetAddress.getLocalHost());
		} catch (UnknownHostException e) {
			return new IpAddress(InetAddress.getLoopbackAddress());
		}
	}

	public String toString() {
		return address.getHostAddress();
	}
}
