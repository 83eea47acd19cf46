/*
 * Session state for the connecting case, holding the supplied call UI data.
 */
package app.session.states;

import app.audio.CallUIData;

public final class ConnectingState extends SessionState {

    public ConnectingState(CallUIData data) {
        super(data);
    }
}
