/*
 * Stand-in for the SIP user-agent library that the messenger was written against, with only
 * the members that test.im.MessageApp and test.im.LoggerSender call; the SIP work is done by
 * JAIN-SIP.
 */
package org.zoolu.util;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Random numbers.
 */
public class Random {

	/** @return A random number from 0 to n-1. */
	public static int nextInt(int n) {
		return ThreadLocalRandom.current().nextInt(n);
	}
}
