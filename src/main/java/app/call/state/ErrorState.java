package app.call.state;

import calls.CallState;

/**
 * Error call state; name is always "Error" and type always 3.
 */
public final class ErrorState extends CallState {
    public final String message;

    /** Why the call fails: the given error, or an exception with the given message. */
    public final Throwable error;

    public ErrorState(String message) {
        super("Error", 3);
        this.message = message;
        this.error = new Exception(message);
    }

    /** An error state for a failure the call raised itself (e.g. HangupFromPeerError). */
    public ErrorState(Throwable error) {
        super("Error", 3);
        this.message = error.getMessage();
        this.error = error;
    }

}
