/*
 * Payment analytics event whose reported name comes from the constructor used and its variant, not
 * from the name handed to the base class.
 */
package app.payments.analytics

import analytics6.AnalyticsEvent
import analytics9.Params

class PaymentAnalyticsEvent : AnalyticsEvent {
    val variant: Int
    val eventName: String

    constructor(name: String?, analyticsParameters: Params, variant: Int) : super(null, name, analyticsParameters) {
        this.variant = variant
        // Variant 4 reports the show-calculation click; any other value, such as 0, reports the
        // change-meter click.
        this.eventName = when (variant) {
            4 -> "payments_show_calculation_click"
            else -> "payments_change_meter_click"
        }
    }

    constructor(screenName: String?, name: String?, analyticsParameters: Params, variant: Int) : super(screenName, name, analyticsParameters) {
        this.variant = variant
        this.eventName = when (variant) {
            3 -> "payments_information_message_link_view"
            else -> "payments_information_message_link_click"
        }
    }

    /** Adds the "last_paid_applied" flag to the parameters before passing them on. **/
    constructor(analyticsParameters: Params, pickedMethodName: String?, applied: Boolean) : super(
        null,
        pickedMethodName,
        analyticsParameters.apply { putPairs("last_paid_applied" to "${if (applied) true else false}") }
    ) {
        variant = 0
        this.eventName = "payments_apply_calculation_click"
    }

    /**
     * Replaces the base name with eventName, so this getter never returns the name argument given
     * to super.
     */
    override val name: String get() = eventName
}
