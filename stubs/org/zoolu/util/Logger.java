/*
 * Stand-in for the SIP user-agent library that the messenger was written against, with only
 * the members that test.im.MessageApp and test.im.LoggerSender call; the SIP work is done by
 * JAIN-SIP.
 */
package org.zoolu.util;

/**
 * Takes log lines.
 */
public interface Logger {

	void log(String message);
}
