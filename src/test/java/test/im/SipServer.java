/*
 * Starts the SIP server process, writing its output to target/kamailio.log. It polls that log
 * every 100 ms, up to 50 times, for "Listening on", then waits 300 ms more. stop destroys the
 * process and waits for it to exit.
 */
package test.im;

import java.io.File;
import java.nio.file.Files;

/**
 * Test helper: the kamailio stand-in started from stubs/sip-server.cfg for one test class.
 */
class SipServer {

	static final String ADDRESS = "127.0.0.1:5066";

	static Process start() throws Exception {
		File log = new File("target/kamailio.log");
		Process kamailio = new ProcessBuilder("kamailio", "-f", "stubs/sip-server.cfg", "-DD", "-E")
				.redirectErrorStream(true).redirectOutput(log).start();
		for (int i = 0; i < 50 && !Files.readString(log.toPath()).contains("Listening on"); i++)
			Thread.sleep(100);
		Thread.sleep(300);
		return kamailio;
	}

	static void stop(Process kamailio) throws Exception {
		kamailio.destroy();
		kamailio.waitFor();
	}
}
