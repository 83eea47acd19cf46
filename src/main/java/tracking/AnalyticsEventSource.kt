package tracking

/**
 * A step of the restore entrance funnel (the controller's restore modes without noPass), sent
 * through analytics9.AnalyticsEventImpl with no parameters under [value] as the event name.
 * Callers: app.entrance2.EntranceFragment (SET_BIOMETRICS), app.auth.session.EntranceSession
 * (COMPLETE, imported there as restore.AnalyticsEventSource), entrance.PinCodeDialog (SET_PIN,
 * CONFIRM_PIN), entrance.password.SetPasswordFragment (SET_PASSWORD).
 * The names are inferred (no caller gives them): the funnel's name and the older layer's
 * EntranceSignInStep alias of the step.
 */
enum class AnalyticsEventSource(val value: String) {
    SET_PIN("restore_set_pin"),
    SET_PASSWORD("restore_set_password"),
    CONFIRM_PIN("restore_confirm_pin"),
    SET_BIOMETRICS("restore_set_biometrics"),
    COMPLETE("restore_completed"),
}
