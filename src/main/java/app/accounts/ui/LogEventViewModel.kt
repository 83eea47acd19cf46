package app.accounts.ui

import androidx.lifecycle.ViewModel
import app.analytics.event2.AnalyticsEvent
import oPay.usecases.EventLogger

/**
 * The OPay screens' event-logging model the OPay Koin module (app.di9.KoinModuleInit,
 * analytics7.ActionType) registers: built with the [logEvent] logger that the scope resolves with the
 * screen's TargetAnalyticData (the oPay.usecases.EventLogger definition), as OPayCheckoutViewModel gets
 * its own.
 */
class LogEventViewModel(
    val logEvent: EventLogger,
) : ViewModel() {

    /**
     * The receipt screen's view event: checkout_payment_completed_view (kind 28 of the checkout events
     * OPayCheckoutViewModel logs through the same logger), with the screen's analytics parameters;
     * none gives an empty set.
     */
    // Chosen: event2's checkout_payment_completed_view (the OPay checkout family OPayCheckoutViewModel logs) over analytics14's checkout_payment_success_view.
    fun sendScreenEvent(params: Map<String, String>?) {
        logEvent.logEvent(AnalyticsEvent(28, params.orEmpty()))
    }
}
