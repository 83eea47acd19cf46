package app.json;

/**
 * Something that exposes a readable state.
 */
public interface StateHolder {
    /** Returns the current state. */
    JSObject getState();
}
