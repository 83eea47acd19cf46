package app.call.screen;

import app.audio.CallUIData;
import app.session.states.SessionState;

/**
 * The call screen of a ringing incoming call, shown once the incoming call is handled (CallStateVariant kind 2).
 * Like the other session states, it carries only its call UI data.
 */
public final class IncomingScreen extends SessionState {

    public IncomingScreen(CallUIData data) {
        super(data);
    }
}
