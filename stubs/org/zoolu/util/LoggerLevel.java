/*
 * Stand-in for the SIP user-agent library that the messenger was written against, with only
 * the members that test.im.MessageApp and test.im.LoggerSender call; the SIP work is done by
 * JAIN-SIP.
 */
package org.zoolu.util;

/**
 * A log level; a higher value is more important.
 */
public class LoggerLevel {

	public static final LoggerLevel DEBUG = new LoggerLevel("DEBUG", 1);
	public static final LoggerLevel INFO = new LoggerLevel("INFO", 2);

	private final String name;
	private final int value;

	private LoggerLevel(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}
}
