/*
 * Session state for the failed case, holding the supplied call UI data.
 */
package app.session.states;

import app.audio.CallUIData;

public final class FailedState extends SessionState {
    public FailedState(CallUIData data) {
        super(data);
    }


}
