package app.task2

/**
 * A step of the PIN code change, as its analytics event reports it: AnalyticsEvent sends the
 * constant's name as the "step" parameter of the "pinCode" event.
 */
enum class AuthStep {
    NEW_PIN,
    SUCCESS,
    REJECT,
    PIN_CODE_CHANGE_ERROR
}
