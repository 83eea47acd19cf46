package app.model9

/**
 * The push permission state as the push service stores it under "push_state_param_new".
 * The stored strings are written and read only through [value].
 */
enum class PushState(val value: String) {
    ENABLED("enabled"),
    DISABLED("disabled"),
    DENIED("denied")
}
