package app.webrtc2

/**
 * The type of a session description (JSEP): what the gateway and the page send as "type" ([value],
 * also read as [key]); parcels write the constant's name.
 */
enum class ValueType(val value: String) {
    OFFER("offer"),
    ANSWER("answer"),
    PRANSWER("pranswer"),
    ROLLBACK("rollback");

    /** [value], under the name the JSON readers match "type" against. */
    val key: String
        get() = value
}
