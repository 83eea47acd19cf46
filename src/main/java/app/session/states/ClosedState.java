package app.session.states;

import app.audio.CallUiData;

/**
 * Session state that carries its call UI data.
 */
public final class ClosedState extends SessionState {
    public ClosedState(CallUiData data) {
        super(data);
    }


}
