package app.session.states;

import app.audio.CallUiData;

/**
 * Session state that carries its call UI data.
 */
public final class PausedState extends SessionState {
    public PausedState(CallUiData data) {
        super(data);
    }


}
