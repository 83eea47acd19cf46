/*
 * Call state that passes its name and type unchanged to CallState.
 */
package app.call.state;

import calls.CallState;

public final class EndedState extends CallState {
    public EndedState(Object name, int type) {
        super(name, type);
    }
}
