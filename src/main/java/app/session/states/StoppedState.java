/*
 * Session state for the stopped case, holding the supplied call UI data.
 */
package app.session.states;

import app.audio.CallUIData;

public final class StoppedState extends SessionState {
    public StoppedState(CallUIData data) {
        super(data);
    }


}
