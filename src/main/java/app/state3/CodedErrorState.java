/*
 * MessageState that adds a nullable integer error code and an error text to the title and
 * subtitle.
 */
package app.state3;

public final class CodedErrorState extends MessageState {
    public final Integer errorCode;
    public final String errorText;

    public CodedErrorState(Integer errorCode, String errorText, String title, String subtitle) {
        super(title, subtitle);
        this.errorCode = errorCode;
        this.errorText = errorText;
    }

}
