package app.call.model

/**
 * Who started a call: the other side (INCOMING) or the user (OUTGOING). [value] is what the call's
 * analytics events write as "callType".
 */
enum class CallDirection(val value: String) {
    INCOMING("incoming"),
    OUTGOING("outgoing"),
    ;

    /** [value] under the name the call websocket's connect loop sends it by (its connection type). */
    val authScheme: String
        get() = value
}
