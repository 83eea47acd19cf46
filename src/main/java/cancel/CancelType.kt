package cancel

/**
 * How the user dismissed a sheet: its close button (the default) or a touch outside it / back.
 */
enum class CancelType(
    /**
     * The "button_type" the checkout sheet's cancel analytics event carries
     * (app.accountactions.ButtonTypeCoroutine). Chosen (no caller gives them): the close sources
     * the app's backdrops send (BackdropEvents, LoggingBackdropListener, DialogAnalyticsEvent:
     * "cross_button" for the cross, "outside_click" for a touch outside); the first commit sends
     * this sheet's cross as CloseReason.CROSS_BUTTON (ActionClickListener).
     */
    val buttonType: String,
) {
    CLOSE_BUTTON("cross_button"),
    OUTSIDE_CLICK("outside_click"),
}
