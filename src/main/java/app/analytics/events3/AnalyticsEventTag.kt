package app.analytics.events3

/**
 * A step of the root-account entrance funnel (the controller's MIGRATION/COMPATIBLE/EXPIRED modes),
 * sent through analytics9.AnalyticsEventImpl with no parameters under [value] as the event name.
 * Callers: app.entrance2.EntranceFragment (SET_BIOMETRICS, imported there as
 * app.analytics.root.RootAccountAnalyticsEvent), app.auth.session.EntranceSession (COMPLETE),
 * entrance.PinCodeDialog (SET_PIN, CONFIRM_PIN, CHANGE_DIGIT_PIN).
 * The names are inferred (no caller gives them): the funnel's name and the older layer's
 * EntranceSignInStep alias of the step.
 */
enum class AnalyticsEventTag(val value: String) {
    SET_PIN("root_account_set_pin"),
    CONFIRM_PIN("root_account_confirm_pin"),
    CHANGE_DIGIT_PIN("root_account_change_digit_pin"),
    SET_BIOMETRICS("root_account_set_biometrics"),
    COMPLETE("root_account_completed"),
}
