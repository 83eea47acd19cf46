package app.call.model

/** Who started a call: the other side (INCOMING) or the user (OUTGOING). */
enum class CallDirection {
    INCOMING,
    OUTGOING,
}
