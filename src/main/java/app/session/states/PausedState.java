/*
 * Session state for the paused case, holding the supplied call UI data.
 */
package app.session.states;

import app.audio.CallUIData;

public final class PausedState extends SessionState {
    public PausedState(CallUIData data) {
        super(data);
    }


}
