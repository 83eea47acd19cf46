package app.json;

/**
 * Something that exposes a readable state.
 */
public interface StateHolder {
    /** Returns the current state. */
    JSObject getState();

    /**
     * The current state as its readers compare it; a holder whose state has a plainer form (the
     * payments navigation state) gives that, others their {@link #getState()}.
     */
    default Object currentState() {
        return getState();
    }
}
