/*
 * Session state for the completed case, holding the supplied call UI data.
 */
package app.session.states;

import app.audio.CallUIData;

public final class CompletedState extends SessionState {
    public CompletedState(CallUIData data) {
        super(data);
    }


}
