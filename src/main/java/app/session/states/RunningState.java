package app.session.states;

import app.audio.CallUiData;

/**
 * Session state that carries its call UI data.
 */
public final class RunningState extends SessionState {

    public RunningState(CallUiData data) {
        super(data);
    }
}
