package actions

import app.fragment3.ExecuteScope
import app.parcel.factory.CheckoutInfoDialog
import app.parcel.factory.CheckoutItemsParcel
import app.payments2.ScopeFragments
import dialog.BaseDialog
import payments.ui.PaymentPageFragment

/**
 * Fragment transaction step that callbacks.ChatViewModel kind 5 (a payment bill's "more details"
 * link) hands to the page flow's FlowManager: opens the checkout info dialog with the bill's info
 * messages ([first]), the field label ([second]) as its title and the page's analytics
 * parameters ([third] is the payment page), as the flow's showDetailInfoDialog builds it.
 */
class ActionCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Function1<ExecuteScope, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ExecuteScope) {
        val items = first as List<String>
        val analyticsData = (third as PaymentPageFragment).getAnalyticsParams()
        val dialog: BaseDialog = CheckoutInfoDialog()

        dialog.setArgs(CheckoutItemsParcel(items, second as String?, analyticsData))

        ScopeFragments.addFragment(scope, dialog)
    }
}
