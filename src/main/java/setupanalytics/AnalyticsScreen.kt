package setupanalytics

/**
 * A step of the sign-up funnel (SetPasswordFragment's ACTIVE view type; ClickHandler logs that
 * funnel's field errors as sign_up_funnel_validation_error), sent through
 * analytics9.AnalyticsEventImpl with no parameters under [value] as the event name.
 * Caller: entrance.password.SetPasswordFragment (SET_PASSWORD).
 * The name is inferred (no caller gives it): the funnel's name and the step.
 */
enum class AnalyticsScreen(val value: String) {
    SET_PASSWORD("sign_up_funnel_set_password"),
}
