/*
 * Stand-in for the SIP user-agent library that the messenger was written against, with only
 * the members that test.im.MessageApp and test.im.LoggerSender call; the SIP work is done by
 * JAIN-SIP.
 */
package org.zoolu.util;

/**
 * System helpers.
 */
public class SystemUtils {

	/**
	 * Runs the task in a thread of its own after the delay; the thread keeps the program alive
	 * until then.
	 */
	public static void runAfter(long millis, Runnable task) {
		new Thread(() -> {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				return;
			}
			task.run();
		}).start();
	}
}
