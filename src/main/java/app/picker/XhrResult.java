package app.picker;

/**
 * Result of an image pick that the page receives like an XHR reply: a coded label, an error,
 * idle (cancelled) or loading. A coded label carrying {@link #OK} is a success.
 */
public abstract sealed class XhrResult permits CodedLabel, ErrorState, IdleState, LoadingState {

    /** The xhrStatus of a successful result. */
    public static final int OK = 200;
}
