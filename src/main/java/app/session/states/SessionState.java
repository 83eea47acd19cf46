package app.session.states;

import app.audio.CallUiData;

/**
 * Base session state; params may be null, as InitialState and DelayedState show.
 */
public abstract class SessionState {

    public final CallUiData params;


    public SessionState(CallUiData params) {
        this.params = params;
    }
}
