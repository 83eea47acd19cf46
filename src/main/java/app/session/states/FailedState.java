package app.session.states;

import app.audio.CallUiData;

/**
 * Session state that carries its call UI data.
 */
public final class FailedState extends SessionState {
    public FailedState(CallUiData data) {
        super(data);
    }


}
