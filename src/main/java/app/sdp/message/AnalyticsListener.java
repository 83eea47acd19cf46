package app.sdp.message;

import app.json.JSObject;

/**
 * A message to the gateway's SIP plugin: what app.janus.AttachOrMessageRequest sends as the "body"
 * of a Janus "message" request (register, accept, update, hangup, decline), with the session
 * description that goes with it as "jsep" (the offer or answer; null for the messages that carry
 * none).
 */
public interface AnalyticsListener {

    /** The plugin message: "request" and the fields of that request. */
    JSObject getBody();

    /** The session description the message carries; none unless the message says so. */
    default JSObject getFallbackBody() {
        return null;
    }

    /** What AttachOrMessageRequest puts under "jsep". */
    default JSObject jsep() {
        return getFallbackBody();
    }
}
