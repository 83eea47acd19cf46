package app.session.states;

import app.audio.CallUiData;

/**
 * Session state that carries its call UI data.
 */
public final class ReconnectingState extends SessionState {

    public ReconnectingState(CallUiData data) {
        super(data);
    }
}
