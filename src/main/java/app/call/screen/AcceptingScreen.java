package app.call.screen;

import app.audio.CallUIData;
import app.session.states.SessionState;

/**
 * The call screen while an incoming call is being accepted (CallStateVariant kind 0, shown before accept runs).
 * Like the other session states, it carries only its call UI data.
 */
public final class AcceptingScreen extends SessionState {

    public AcceptingScreen(CallUIData data) {
        super(data);
    }
}
