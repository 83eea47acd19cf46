package app.session.states;

import app.audio.CallUiData;

/**
 * Session state that carries its call UI data.
 */
public final class TimeoutState extends SessionState {


    public TimeoutState(CallUiData data) {
        super(data);
    }

}
