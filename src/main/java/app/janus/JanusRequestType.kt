package app.janus

/**
 * The kind of a message exchanged with the Janus WebRTC gateway; [value] is what JanusRequest puts
 * under "janus" (the gateway's own names for these requests and for the webrtcup event; CREATE opens a
 * session).
 */
enum class JanusRequestType(val value: String) {
    ATTACH("attach"),
    MESSAGE("message"),
    TRICKLE("trickle"),
    DETACH("detach"),
    DESTROY("destroy"),
    KEEP_ALIVE("keepalive"),
    CLAIM("claim"),
    WEBRTC_UP("webrtcup"),
    CREATE("create"),
}
