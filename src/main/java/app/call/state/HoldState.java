package app.call.state;

import calls.CallState;

/**
 * Call state whose name and type are passed straight to CallState.
 */
public final class HoldState extends CallState {
    public HoldState(Object name, int type) {
        super(name, type);
    }

    /** The signalling state as the call's collectors raise it: its name, kind 3 (as ErrorState and FinishState). */
    public HoldState() {
        this("Hold", 3);
    }
}
