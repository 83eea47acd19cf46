/*
 * Handles a click on a subscription menu entry in one of two ways, chosen by which public
 * constructor built the listener. The rename path dismisses the menu, pops the flow's last entry
 * and opens the rename dialog. The delete path records an analytics event and shows a confirmation
 * alert on the menu's child fragment manager. That alert takes its texts from DialogTextProvider
 * and sends its result to an AlertResultCallback built with the dialog and subscription.
 */
package app.payments.subscription

import android.view.View
import app.alert.AlertBuilder
import alertcallback.AlertResultCallback
import analytics9.TargetAnalyticData
import paymentsanalytics.PaymentsAnalyticsLogger as AnalyticsTracker
import payments.PaymentsSdk
import app.analytics.events3.AnalyticsEvent as SubscriptionAnalyticsEvent
import app.barcode.SubscriptionItem
import app.ui.dialog.ViewUtils

class SubscriptionDialogClickListener private constructor(
    private val mode: Int,
    private val dialog: SubscriptionMenuBackdrop,
    private val subscriptionName: String,
    private val position: Int,
    private val subscription: SubscriptionItem,
) : (View) -> Unit {

    /**
     * Both constructors take the same four values, and only the parameter order decides the mode.
     * Subscription before name gives rename; name first with subscription last gives delete.
     */
    constructor(
        dialog: SubscriptionMenuBackdrop,
        subscription: SubscriptionItem,
        subscriptionName: String,
        position: Int,
    ) : this(0, dialog, subscriptionName, position, subscription)

    constructor(
        dialog: SubscriptionMenuBackdrop,
        subscriptionName: String,
        position: Int,
        subscription: SubscriptionItem,
    ) : this(1, dialog, subscriptionName, position, subscription)

    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                dialog.flow?.popLast()
                dialog.flow?.showSubscriptionRenameDialog(subscription, subscriptionName, position)
            }
            else -> {
                AnalyticsTracker(
                    PaymentsSdk.getComponent().analyticsWrapper,
                    PaymentsSdk.getComponent().awsManager,
                    TargetAnalyticData(dialog.flow?.targetAnalyticData?.startedFrom),
                ).onResult(
                    SubscriptionAnalyticsEvent(
                        position,
                        7,
                        subscriptionName,
                        subscription.analyticsData,
                    ),
                )
                val alertBuilder = AlertBuilder()
                alertBuilder.setResultListener(AlertResultCallback(11, dialog, subscription))
                // The cast holds because DialogTextProvider returns a String in mode 0.
                alertBuilder.setDescription(DialogTextProvider(dialog, 0) as () -> String)
                alertBuilder.setButtons(DialogTextProvider(dialog, 1))
                ViewUtils.show(
                    alertBuilder.build("alert_request_key"),
                    dialog.childFragmentManager,
                )
            }
        }
    }
}
