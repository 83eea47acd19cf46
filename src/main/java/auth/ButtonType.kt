package auth

/**
 * The button the user tapped on the PIN screen's alert, sent through analytics9.AnalyticsEventImpl
 * as the "button" parameter (its name in lower case). Caller: app.entrance.ui.EntranceViewModelLambda
 * (CANCEL and YES of the PIN_ALERT_CLICK event).
 */
enum class ButtonType {
    CANCEL,
    YES,
}
