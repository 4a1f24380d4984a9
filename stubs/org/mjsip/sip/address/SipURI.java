/*
 * Stand-in for the SIP user-agent library that the messenger was written against, with only
 * the members that test.im.MessageApp and test.im.LoggerSender call; the SIP work is done by
 * JAIN-SIP.
 */
package org.mjsip.sip.address;

/**
 * A SIP URI: sip:user@host:port, the user and the port being optional.
 */
public class SipURI {

	private final String userName;
	private final String host;
	private final int port;

	/**
	 * @param uri "user@host:port", with or without "sip:".
	 */
	public SipURI(String uri) {
		String s = uri.trim();
		if (s.startsWith("sip:")) s = s.substring(4);
		int at = s.indexOf('@');
		userName = at >= 0 ? s.substring(0, at) : null;
		String hostPort = s.substring(at + 1);
		int colon = hostPort.lastIndexOf(':');
		host = colon >= 0 ? hostPort.substring(0, colon) : hostPort;
		port = colon >= 0 ? Integer.parseInt(hostPort.substring(colon + 1)) : -1;
	}

	/**
	 * @param port The port, or -1 for none.
	 */
	public SipURI(String userName, String host, int port) {
		this.userName = userName;
		this.host = host;
		this.port = port;
	}

	public SipURI(SipURI uri) {
		this(uri.userName, uri.host, uri.port);
	}

	public String getUserName() {
		return userName;
	}

	public String getHost() {
		return host;
	}

	/** @return The port, or -1 when the URI has none. */
	public int getPort() {
		return port;
	}

	public String toString() {
		return "sip:" + (userName != null ? userName + "@" : "") + host + (port > 0 ? ":" + port : "");
	}
}
