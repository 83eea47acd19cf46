package app.session.states;

import app.audio.CallUiData;

/**
 * Session state that carries its call UI data.
 */
public final class IdleState extends SessionState {
    public IdleState(CallUiData data) {
        super(data);
    }


}
