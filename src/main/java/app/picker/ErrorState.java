/*
 * XhrResult carrying an integer code and a message.
 */
package app.picker;

public final class ErrorState extends XhrResult {
    public final int code;
    public final String message;


    public ErrorState(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
