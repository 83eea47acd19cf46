/*
 * MessageState with no fields beyond the inherited title and subtitle.
 */
package app.state3;

public final class WarningState extends MessageState {
	public WarningState(String title, String subtitle) {
		super(title, subtitle);
	}
}
