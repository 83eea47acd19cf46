package app.session.states;

import app.audio.CallUiData;

/**
 * Session state that carries its call UI data.
 */
public final class StoppedState extends SessionState {
    public StoppedState(CallUiData data) {
        super(data);
    }


}
