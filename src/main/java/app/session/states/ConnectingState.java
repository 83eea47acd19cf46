package app.session.states;

import app.audio.CallUiData;

/**
 * Session state that carries its call UI data.
 */
public final class ConnectingState extends SessionState {

    public ConnectingState(CallUiData data) {
        super(data);
    }
}
