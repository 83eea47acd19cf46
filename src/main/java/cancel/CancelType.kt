package cancel

/**
 * How the user dismissed a sheet: its close button (the default) or a touch outside it / back.
 */
enum class CancelType(
    /**
     * The "button_type" the checkout sheet's cancel analytics event carries
     * (app.accountactions.ButtonTypeCoroutine). Inferred: the names the app's other close-source
     * analytics send (AnalyticsClickListener's "close_button", MessageRatingDialog's
     * "outside_click").
     */
    val buttonType: String,
) {
    CLOSE_BUTTON("close_button"),
    OUTSIDE_CLICK("outside_click"),
}
