/*
 * Session state for the idle case, holding the supplied call UI data.
 */
package app.session.states;

import app.audio.CallUIData;

public final class IdleState extends SessionState {
    public IdleState(CallUIData data) {
        super(data);
    }


}
