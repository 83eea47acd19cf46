package app.state3

/**
 * What a call needs of the screen: INTERACTIVE while the user looks at it (placing the call,
 * before it is answered), IN_CALL once the call runs and the phone may be held to the ear.
 */
enum class WakeLockMode {
    INTERACTIVE,
    IN_CALL,
}
