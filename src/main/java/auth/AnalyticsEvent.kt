package auth

/**
 * A step of the sign-in funnel, sent through analytics9.AnalyticsEventImpl under [value] as the event
 * name together with "auth_method" and "is_biometrics_available" (the newer layer's form of the
 * older EntranceSignInStep, whose funnel events are named "auth_funnel_start" and
 * "auth_funnel_complete"). Callers: FingerprintAuthHelper (ENTER_BIOMETRICS), PinCodeFragment
 * (ENTER_PIN), EntranceFragment (SET_BIOMETRICS), entrance.PinCodeDialog (SET_PIN, CONFIRM_PIN,
 * CHANGE_DIGIT_PIN), EntranceSession (COMPLETE), app.entrance.handlers.EntranceFragment
 * (ENTER_PHONE_NUMBER, ENTER_PASSWORD). The PIN screen's alert and close button (PIN_ALERT_VIEW,
 * PIN_ALERT_CLICK with a [ButtonType], PIN_CROSS_CLICK: EntranceClickListener and
 * EntranceViewModelLambda) are sent with the "option" and "button" parameters.
 * All names are inferred (no caller gives them).
 */
enum class AnalyticsEvent(val value: String) {
    SET_BIOMETRICS("auth_funnel_set_biometrics"),
    ENTER_PIN("auth_funnel_enter_pin"),
    ENTER_BIOMETRICS("auth_funnel_enter_biometrics"),
    ENTER_PHONE_NUMBER("auth_funnel_enter_phone_number"),
    ENTER_PASSWORD("auth_funnel_enter_password"),
    SET_PIN("auth_funnel_set_pin"),
    CONFIRM_PIN("auth_funnel_confirm_pin"),
    CHANGE_DIGIT_PIN("auth_funnel_change_digit_pin"),
    COMPLETE("auth_funnel_completed"),
    PIN_ALERT_VIEW("auth_pin_alert_view"),
    PIN_ALERT_CLICK("auth_pin_alert_click"),
    PIN_CROSS_CLICK("auth_pin_cross_click"),
}
