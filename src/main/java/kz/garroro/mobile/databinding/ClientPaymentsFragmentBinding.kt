/*
 * Resolves the views of the signed-in payments screen once, in declaration order, while the object
 * is built. A missing id or a view of another type throws there. The pull-to-refresh content, the
 * loading layout and the error layout with its text and retry button are independent views, so the
 * caller decides which is visible.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget
import kz.garroro.mobile.view.widgets.SearchButton

/**
 * Views of client_payments_fragment (my payments: search, new payment, saved payments, promo, loading and error states).
 */
class ClientPaymentsFragmentBinding private constructor(val root: View) {
    val swipeLayout: SwipeRefreshLayout = root.findViewById(R.id.swipe_layout)
    val searchButton: SearchButton = root.findViewById(R.id.search_button)
    /**
     * Typed as View so any clickable container can serve as the new-payment entry.
     */
    val newPayment: View = root.findViewById(R.id.new_payment)
    val subscriptionsTitle: TextView = root.findViewById(R.id.subscriptions_title)
    val subscriptions: RecyclerView = root.findViewById(R.id.subscriptions)
    /**
     * Declared as PcmWidget, so the layout must hold that widget class at this id or construction
     * fails.
     */
    val pcmWidgetLayout: PcmWidget = root.findViewById(R.id.pcm_widget_layout)
    val layoutLoading: LinearLayout = root.findViewById(R.id.layout_loading)
    val layoutError: LinearLayout = root.findViewById(R.id.layout_error)
    val textError: TextView = root.findViewById(R.id.text_error)
    val buttonRetry: Button = root.findViewById(R.id.button_retry)

    companion object {
        // Always inflates unattached and returns the layout's own root, then adds it to a non-null
        // parent only when attachToParent is true.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ClientPaymentsFragmentBinding(inflater.inflate(R.layout.client_payments_fragment, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
