/*
 * Session state for the timeout case, holding the supplied call UI data.
 */
package app.session.states;

import app.audio.CallUIData;

public final class TimeoutState extends SessionState {


    public TimeoutState(CallUIData data) {
        super(data);
    }

}
