/*
 * MessageState that adds a nullable integer warning code and a warning text to the title and
 * subtitle.
 */
package app.state3;

public final class CodedWarningState extends MessageState {
	public final Integer warningCode;

	public final String warningText;
	
	public CodedWarningState(Integer warningCode, String warningText, String title, String subtitle) {
		super(title, subtitle);
		this.warningCode = warningCode;
		this.warningText = warningText;
	}
}
