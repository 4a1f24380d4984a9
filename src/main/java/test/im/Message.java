/*
 * Holds one chat message: its text, whether it was sent or received, and two delivery flags,
 * confirmed and failed, that start false and are set by MessageApp's delivery callbacks.
 */
package test.im;

public class Message {

	String text;
	
	boolean outgoing;
	
	boolean confirmed = false;
	
	boolean failed = false;
	
	public Message(String text,boolean outgoing) {
		this.text = text;
		this.outgoing = outgoing;
	}
	
	public boolean isOutgoing() {
		return outgoing;
	}
	
	public boolean isConfirmed() {
		return confirmed;
	}
	
	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}
	
	public boolean isFailed() {
		return failed;
	}
	
	public void setFailed(boolean failed) {
		this.failed = failed;
	}
	
	public String getText() {
		return this.text;
	}
	
	@Override
	public String toString() {
		return text;
	}
	
}
