/*
 * Session state for the closed case, carrying whatever call UI data it is given.
 */
package app.session.states;

import app.audio.CallUIData;

public final class ClosedState extends SessionState {
    public ClosedState(CallUIData data) {
        super(data);
    }


}
