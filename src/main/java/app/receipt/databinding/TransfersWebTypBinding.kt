package app.receipt.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar
import kz.garroro.core_ui.common.widgets.views_redesign.receipt_info.ReceiptInfoWidgetRedesign
import kz.garroro.core_ui.common.widgets.views_redesign.subscription_notification.SubscriptionNotificationWidgetRedesign
import kz.garroro.core_ui.common.widgets.views_redesign.typ_status.TypStatusWidgetRedesign
import kz.garroro.mobile.R
import kz.garroro.mobile.common_webview.WebPageView3

/**
 * The transfer result web page's view binding (layout `r71hs_transfers_web_typ`), as
 * TransfersWebTypFragment reads it: the root, the nav bar, the compose host (scrollContent), the
 * button container, the web page, the status, receipt info and subscription widgets (the redesign
 * widgets: the fragment reads the status widget's DsResultBanner), the back-to-transfers button and
 * the three views it takes out of accessibility traversal (viewMain, divider, footer).
 */
class TransfersWebTypBinding private constructor(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val btnBackToTransfers: Button,
    @JvmField val buttonsContainer: LinearLayout,
    @JvmField val divider: View,
    @JvmField val footer: View,
    @JvmField val navBar: DsNavBar,
    @JvmField val receiptInfoWidget: ReceiptInfoWidgetRedesign,
    @JvmField val scrollContent: LinearLayout,
    @JvmField val subscriptionNotificationWidget: SubscriptionNotificationWidgetRedesign,
    @JvmField val typStatusWidget: TypStatusWidgetRedesign,
    @JvmField val viewMain: View,
    @JvmField val webPageView: WebPageView3,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TransfersWebTypBinding {
            val view = inflater.inflate(R.layout.r71hs_transfers_web_typ, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): TransfersWebTypBinding {
            return TransfersWebTypBinding(
                view as ConstraintLayout,
                required(view, R.id.btnBackToTransfers),
                required(view, R.id.buttonsContainer),
                required(view, R.id.divider),
                required(view, R.id.footer),
                required(view, R.id.navBar),
                required(view, R.id.receiptInfoWidget),
                required(view, R.id.scrollContent),
                required(view, R.id.subscriptionNotificationWidget),
                required(view, R.id.typStatusWidget),
                required(view, R.id.viewMain),
                required(view, R.id.webPageView),
            )
        }

        private fun <T : View> required(view: View, id: Int): T =
            view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
