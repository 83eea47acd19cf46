/*
 * Call state with the fixed name "HangupFromPeerState" and kind 3, carrying a boxed Integer code
 * and a reason string.
 */
package app.call.state;

import calls.CallState;

public final class HangupFromPeerState extends CallState {
    public final Integer code;
    public final String reason;

    public HangupFromPeerState(Integer code, String reason) {
        super("HangupFromPeerState", 3);
        this.code = code;
        this.reason = reason;
    }
}
