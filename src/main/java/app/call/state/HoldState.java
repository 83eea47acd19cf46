package app.call.state;

import calls.CallState;

/**
 * Call state whose name and type are passed straight to CallState.
 */
public final class HoldState extends CallState {
    public HoldState(Object name, int type) {
        super(name, type);
    }
}
