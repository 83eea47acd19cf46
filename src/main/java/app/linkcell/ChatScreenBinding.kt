package app.linkcell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import kz.garroro.core_ui.common.widgets.views.receipt_info.ReceiptInfoWidget
import kz.garroro.core_ui.common.widgets.views.subscription_notification.SubscriptionNotificationWidget
import kz.garroro.core_ui.common.widgets.views.typ_status.TypStatusWidget
import kz.garroro.mobile.R
import kz.garroro.mobile.common_webview.WebPageView3

/**
 * The payment result web page's view binding (layout `r71hp_typ_payment_fragment`), as
 * TypPaymentFragment reads it: the root ConstraintLayout, the primary button that goes to history
 * (firstDependency) and the secondary one that opens the payer's link (sixthDependency), the
 * compose host (thirdDependency), the scroll container (eighthDependency), the web page
 * (tenthDependency), the status, receipt info and subscription widgets, and the three views the
 * screen takes out of accessibility traversal (eleventhDependency, secondDependency,
 * fourthDependency: the main view, the divider and the footer, as TransfersWebTypFragment names
 * them at the same step).
 *
 * This name is R8-merged in the tree (app.analytics2.ChatScreenBinding holds the chat screen, DI
 * and other roles, and has no inflate with attachToParent); only this screen's role is written here.
 */
class ChatScreenBinding private constructor(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val firstDependency: Button,
    @JvmField val secondDependency: View,
    @JvmField val thirdDependency: LinearLayout,
    @JvmField val fourthDependency: View,
    // The three named widgets fill the free slots 5/7/9 in name order (chosen; only bind() builds this).
    @JvmField val goToHistory: ReceiptInfoWidget,
    @JvmField val sixthDependency: Button,
    @JvmField val subscriptionNotificationWidget: SubscriptionNotificationWidget,
    @JvmField val eighthDependency: LinearLayout,
    @JvmField val typStatusWidget: TypStatusWidget,
    @JvmField val tenthDependency: WebPageView3,
    @JvmField val eleventhDependency: View,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatScreenBinding {
            val view = inflater.inflate(R.layout.r71hp_typ_payment_fragment, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ChatScreenBinding {
            return ChatScreenBinding(
                view as ConstraintLayout,
                required(view, R.id.primaryButton),
                required(view, R.id.divider),
                required(view, R.id.scrollContent),
                required(view, R.id.footer),
                required(view, R.id.receiptInfoWidget),
                required(view, R.id.secondaryButton),
                required(view, R.id.subscriptionNotificationWidget),
                required(view, R.id.buttonsContainer),
                required(view, R.id.typStatusWidget),
                required(view, R.id.webPageView),
                required(view, R.id.viewMain),
            )
        }

        private fun <T : View> required(view: View, id: Int): T =
            view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
