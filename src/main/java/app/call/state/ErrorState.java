package app.call.state;

import calls.CallState;

/**
 * Error call state; name is always "Error" and type always 3.
 */
public final class ErrorState extends CallState {
    public final String message;

    public ErrorState(String message) {
        super("Error", 3);
        this.message = message;
    }

}
