package app.call.screen;

import app.audio.CallUIData;
import app.session.states.SessionState;

/**
 * The call screen after the peer hung up with a code other than 408 and 409 (CallStateVariant kind 1).
 * Like the other session states, it carries only its call UI data.
 */
public final class PeerHangupState extends SessionState {

    public PeerHangupState(CallUIData data) {
        super(data);
    }
}
