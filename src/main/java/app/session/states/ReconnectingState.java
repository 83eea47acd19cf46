/*
 * Session state for the reconnecting case, holding the supplied call UI data.
 */
package app.session.states;

import app.audio.CallUIData;

public final class ReconnectingState extends SessionState {

    public ReconnectingState(CallUIData data) {
        super(data);
    }
}
