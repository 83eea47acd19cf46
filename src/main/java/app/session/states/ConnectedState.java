/*
 * Session state for the connected case, holding the supplied call UI data.
 */
package app.session.states;

import app.audio.CallUIData;

public final class ConnectedState extends SessionState {
    public ConnectedState(CallUIData data) {
        super(data);
    }


}
