/*
 * Session state for the running case, holding the supplied call UI data.
 */
package app.session.states;

import app.audio.CallUIData;

public final class RunningState extends SessionState {

    public RunningState(CallUIData data) {
        super(data);
    }
}
