/*
 * Stand-in for the SIP user-agent library that the messenger was written against, with only
 * the members that test.im.MessageApp and test.im.LoggerSender call; the SIP work is done by
 * JAIN-SIP.
 */
package org.mjsip.ua;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.sip.ClientTransaction;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.header.CSeqHeader;
import javax.sip.header.ContentTypeHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.SubjectHeader;
import javax.sip.header.ToHeader;
import javax.sip.header.ViaHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

import org.mjsip.sip.address.NameAddress;
import org.mjsip.sip.address.SipURI;
import org.mjsip.sip.call.SipUser;
import org.mjsip.sip.provider.SipId;
import org.zoolu.net.IpAddress;
import org.zoolu.util.SystemUtils;

/**
 * Sends and receives SIP MESSAGEs for one user over UDP, registered with a SIP server.
 */
public class MessageAgent {

	/** Each agent runs a JAIN-SIP stack of its own, named uniquely. */
	private static final AtomicInteger STACKS = new AtomicInteger();

	/** What a MESSAGE's response is reported with. */
	private record Sent(SipId id, NameAddress recipient, String subject) {}

	private final SipUser user;
	private final SipURI server;
	private final int expires;
	private final MessageAgentListener listener;
	private final String localHost;
	private final int port;
	private final SipStack stack;
	private final SipProvider provider;
	private final AddressFactory addresses;
	private final HeaderFactory headers;
	private final MessageFactory messages;
	private final String registerCallId;
	private final AtomicLong cseq = new AtomicLong();
	private final Timer timer = new Timer(true);
	private volatile boolean halted = false;

	/**
	 * Starts listening on the port and registers the user.
	 *
	 * @param port The local UDP port.
	 * @param user The user, whose address names the SIP server.
	 * @param server The SIP server as host:port to register with and send through; null for the
	 * server named in the user's address.
	 * @param expires The registration's lifetime in seconds.
	 * @param listener Told of registrations, deliveries and received messages; may be null.
	 */
	public MessageAgent(int port, SipUser user, String server, int expires, MessageAgentListener listener) {
		this.user = user;
		this.server = server != null ? new SipURI(server) : user.getAddress().getAddress();
		this.expires = expires;
		this.listener = listener;
		this.port = port;
		this.localHost = localAddressTowards(this.server.getHost());
		try {
			SipFactory factory = SipFactory.getInstance();
			factory.setPathName("gov.nist");
			Properties properties = new Properties();
			properties.setProperty("javax.sip.STACK_NAME", "MessageAgent" + STACKS.incrementAndGet());
			properties.setProperty("gov.nist.javax.sip.TRACE_LEVEL", "0");
			// Every request goes through the server, whatever host its URI names.
			properties.setProperty("javax.sip.OUTBOUND_PROXY", this.server.getHost() + ":"
					+ (this.server.getPort() > 0 ? this.server.getPort() : 5060) + "/udp");
			stack = factory.createSipStack(properties);
			addresses = factory.createAddressFactory();
			headers = factory.createHeaderFactory();
			messages = factory.createMessageFactory();
			provider = stack.createSipProvider(stack.createListeningPoint(localHost, port, "udp"));
			provider.addSipListener(sipListener);
			registerCallId = provider.getNewCallId().getCallId();
		} catch (Exception e) {
			throw new IllegalStateException("SIP stack on " + localHost + ":" + port + ": " + e, e);
		}
		register(expires);
	}

	/**
	 * @return The local address that reaches the host, this host's address when none is found.
	 */
	private static String localAddressTowards(String host) {
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.connect(InetAddress.getByName(host), 5060);
			return socket.getLocalAddress().getHostAddress();
		} catch (Exception e) {
			return IpAddress.getLocalHostAddress().toString();
		}
	}

	private javax.sip.address.SipURI jainUri(SipURI uri) throws Exception {
		javax.sip.address.SipURI jain = addresses.createSipURI(uri.getUserName(), uri.getHost());
		if (uri.getPort() > 0) jain.setPort(uri.getPort());
		return jain;
	}

	private static NameAddress nameAddress(Address address) {
		javax.sip.address.SipURI uri = (javax.sip.address.SipURI) address.getURI();
		return new NameAddress(new SipURI(uri.getUser(), uri.getHost(), uri.getPort()));
	}

	/** A request from the user to the given address. */
	private Request request(String method, SipURI requestUri, SipURI to, String callId) throws Exception {
		ArrayList<ViaHeader> via = new ArrayList<ViaHeader>();
		via.add(headers.createViaHeader(localHost, port, "udp", null));
		String tag = Integer.toHexString(ThreadLocalRandom.current().nextInt());
		return messages.createRequest(jainUri(requestUri), method,
				headers.createCallIdHeader(callId),
				headers.createCSeqHeader(cseq.incrementAndGet(), method),
				headers.createFromHeader(addresses.createAddress(jainUri(user.getAddress().getAddress())), tag),
				headers.createToHeader(addresses.createAddress(jainUri(to)), null),
				via, headers.createMaxForwardsHeader(70));
	}

	private NameAddress contact() {
		return new NameAddress(new SipURI(user.getAddress().getAddress().getUserName(), localHost, port));
	}

	/** Sends a REGISTER of the given lifetime; 0 unregisters. */
	private void register(int seconds) {
		try {
			Request register = request(Request.REGISTER, new SipURI(null, server.getHost(), server.getPort()),
					user.getAddress().getAddress(), registerCallId);
			register.addHeader(headers.createContactHeader(addresses.createAddress(jainUri(contact().getAddress()))));
			register.addHeader(headers.createExpiresHeader(seconds));
			provider.getNewClientTransaction(register).sendRequest();
		} catch (Exception e) {
			if (listener != null) listener.onMaRegistrationFailure(this, user.getAddress(), contact(), e.toString());
		}
	}

	/**
	 * Sends a text/plain MESSAGE to the recipient through the server; the outcome is told to the
	 * listener.
	 *
	 * @param recipient "user@host:port".
	 * @param subject The subject, or null for none.
	 * @param content The text.
	 */
	public void send(String recipient, String subject, String content) {
		NameAddress to = new NameAddress(recipient);
		try {
			String callId = provider.getNewCallId().getCallId();
			Request message = request(Request.MESSAGE, to.getAddress(), to.getAddress(), callId);
			if (subject != null) message.addHeader(headers.createSubjectHeader(subject));
			message.setContent(content.getBytes(StandardCharsets.UTF_8), headers.createContentTypeHeader("text", "plain"));
			ClientTransaction transaction = provider.getNewClientTransaction(message);
			transaction.setApplicationData(new Sent(new SipId(callId), to, subject));
			transaction.sendRequest();
		} catch (Exception e) {
			// Told from the timer's thread, as a response would be, after send has returned.
			String result = e.toString();
			timer.schedule(new TimerTask() {
				public void run() {
					if (listener != null) listener.onMaDeliveryFailure(MessageAgent.this, null, to, subject, result);
				}
			}, 0);
		}
	}

	/** Unregisters the user and stops the SIP stack half a second later, once the server answered. */
	public void halt() {
		halted = true;
		timer.cancel();
		register(0);
		SystemUtils.runAfter(500, stack::stop);
	}

	/** A final response, or its absence, for a request the agent sent. */
	private void completed(ClientTransaction transaction, String method, int status, String result) {
		if (method.equals(Request.REGISTER)) {
			// The answer to the unregistration of halt() is not told.
			if (halted) return;
			if (status >= 200 && status < 300) {
				if (listener != null) listener.onMaRegistrationSuccess(this, user.getAddress(), contact(), expires);
				// Refreshed at half its lifetime, so it never runs out.
				timer.schedule(new TimerTask() {
					public void run() {
						register(expires);
					}
				}, expires * 500L);
			} else if (listener != null) {
				listener.onMaRegistrationFailure(this, user.getAddress(), contact(), result);
			}
		} else if (method.equals(Request.MESSAGE) && listener != null) {
			Sent sent = (Sent) transaction.getApplicationData();
			if (status >= 200 && status < 300)
				listener.onMaDeliverySuccess(this, sent.id(), sent.recipient(), sent.subject());
			else
				listener.onMaDeliveryFailure(this, sent.id(), sent.recipient(), sent.subject(), result);
		}
	}

	private final SipListener sipListener = new SipListener() {

		public void processRequest(RequestEvent event) {
			Request request = event.getRequest();
			if (!request.getMethod().equals(Request.MESSAGE)) return;
			try {
				ServerTransaction transaction = event.getServerTransaction();
				if (transaction == null) transaction = provider.getNewServerTransaction(request);
				Response ok = messages.createResponse(Response.OK, request);
				((ToHeader) ok.getHeader(ToHeader.NAME)).setTag(Integer.toHexString(ThreadLocalRandom.current().nextInt()));
				transaction.sendResponse(ok);
			} catch (Exception e) {
				// A retransmission of a MESSAGE already answered and told.
				return;
			}
			SubjectHeader subject = (SubjectHeader) request.getHeader(SubjectHeader.NAME);
			ContentTypeHeader type = (ContentTypeHeader) request.getHeader(ContentTypeHeader.NAME);
			byte[] body = request.getRawContent();
			if (listener != null)
				listener.onMaReceivedMessage(MessageAgent.this,
						nameAddress(((FromHeader) request.getHeader(FromHeader.NAME)).getAddress()),
						nameAddress(((ToHeader) request.getHeader(ToHeader.NAME)).getAddress()),
						subject != null ? subject.getSubject() : null,
						type != null ? type.getContentType() + "/" + type.getContentSubType() : null,
						body != null ? body : new byte[0]);
		}

		public void processResponse(ResponseEvent event) {
			Response response = event.getResponse();
			if (response.getStatusCode() < 200 || event.getClientTransaction() == null) return;
			completed(event.getClientTransaction(), ((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getMethod(),
					response.getStatusCode(), response.getStatusCode() + " " + response.getReasonPhrase());
		}

		public void processTimeout(TimeoutEvent event) {
			ClientTransaction transaction = event.getClientTransaction();
			if (transaction != null)
				completed(transaction, transaction.getRequest().getMethod(), 408, "408 Request Timeout");
		}

		public void processIOException(IOExceptionEvent event) {
			// A failed send ends its transaction in a timeout, which is told there.
		}

		public void processTransactionTerminated(TransactionTerminatedEvent event) {
			// Nothing is kept per transaction beyond its application data.
		}

		public void processDialogTerminated(DialogTerminatedEvent event) {
			// MESSAGE and REGISTER create no dialogs.
		}
	};
}
