/*
 * MessageState with no extra fields; only its class distinguishes it from the other message
 * states.
 */
package app.state3;

public final class ErrorDialogState extends MessageState {
	public ErrorDialogState(String title, String subtitle) {
		super(title, subtitle);
	}
}
