package app.session.states;

import app.audio.CallUiData;

/**
 * Session state that carries its call UI data.
 */
public final class CompletedState extends SessionState {
    public CompletedState(CallUiData data) {
        super(data);
    }


}
