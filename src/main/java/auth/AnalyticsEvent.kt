package auth

/**
 * A step of the sign-in funnel, sent through analytics9.AnalyticsEventImpl under [value] as the event
 * name together with "auth_method" and "is_biometrics_available" (the newer layer's form of the
 * older EntranceSignInStep, whose funnel events are named "auth_funnel_start" and
 * "auth_funnel_complete"). Callers: FingerprintAuthHelper (ENTER_BIOMETRICS), PinCodeFragment
 * (ENTER_PIN), EntranceFragment (SET_BIOMETRICS).
 */
enum class AnalyticsEvent(val value: String) {
    SET_BIOMETRICS("auth_funnel_set_biometrics"),
    ENTER_PIN("auth_funnel_enter_pin"),
    ENTER_BIOMETRICS("auth_funnel_enter_biometrics"),
}
