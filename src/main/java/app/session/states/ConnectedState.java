package app.session.states;

import app.audio.CallUiData;

/**
 * Session state that carries its call UI data.
 */
public final class ConnectedState extends SessionState {
    public ConnectedState(CallUiData data) {
        super(data);
    }


}
