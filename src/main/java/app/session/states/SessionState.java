/*
 * Abstract base of the session states, holding their call UI data, which DelayedState leaves null.
 */
package app.session.states;

import app.audio.CallUIData;

public abstract class SessionState {

    public final CallUIData params;


    public SessionState(CallUIData params) {
        this.params = params;
    }
}
