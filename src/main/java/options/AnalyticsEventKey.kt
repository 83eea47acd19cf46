package options

/**
 * A step of the no-password entrance funnel (the controller's restore modes with noPass set), sent
 * through analytics9.AnalyticsEventImpl under [value] as the event name with an "option" parameter.
 * Callers: app.entrance2.EntranceFragment (SET_BIOMETRICS), app.auth.session.EntranceSession
 * (COMPLETE, imported there as nopass.AnalyticsEventKey), entrance.PinCodeDialog (SET_PIN,
 * CONFIRM_PIN, CHANGE_DIGIT_PIN; VALIDATION_ERROR through its FlowActionHandler).
 * The names are inferred (no caller gives them): the funnel's name and the older layer's
 * EntranceSignInStep alias of the step.
 */
enum class AnalyticsEventKey(val value: String) {
    SET_PIN("nopass_set_pin"),
    CONFIRM_PIN("nopass_confirm_pin"),
    CHANGE_DIGIT_PIN("nopass_change_digit_pin"),
    SET_BIOMETRICS("nopass_set_biometrics"),
    COMPLETE("nopass_completed"),
    // A wrong PIN in PinCodeDialog (entrance.FlowActionHandler kind 0). Chosen like the others:
    // the funnel's name and the "_validation_error" ending of the app's other funnels
    // (sign_up_funnel_validation_error, password_recovery_validation_error).
    VALIDATION_ERROR("nopass_validation_error"),
}
