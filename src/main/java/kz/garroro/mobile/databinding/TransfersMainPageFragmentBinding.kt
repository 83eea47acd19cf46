/*
 * Wraps the transfers main page layout. Its root doubles as the swipe-to-refresh view, and the
 * scroll view, the saved-transfers widget, the categories widget and the retry, loading and error
 * views are looked up once at construction. A missing id, or a root of another type, makes the
 * constructor throw. Callers get instances only through inflate.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kz.garroro.mobile.modules.transfers.main.views.SubscriptionListWidget
import kz.garroro.mobile.modules.transfers.main.views.TransfersWidget
import kz.garroro.mobile.R

/**
 * Views of transfers_main_page_fragment (the transfers main page: saved transfers and categories).
 */
class TransfersMainPageFragmentBinding private constructor(val root: View) {
    /**
     * The layout's top view must be a SwipeRefreshLayout. Any other type fails this cast when the
     * binding is built.
     */
    val swipeLayout: SwipeRefreshLayout = root as SwipeRefreshLayout
    val scrollView: NestedScrollView = root.findViewById(R.id.scroll_view)
    val subscription: SubscriptionListWidget = root.findViewById(R.id.subscription)
    val categories: TransfersWidget = root.findViewById(R.id.categories)
    /**
     * The retry control and the loading and error views are plain lookups, and this class attaches
     * no behaviour to them.
     */
    val retryLoadMainTransfers: TextView = root.findViewById(R.id.retry_load_main_transfers)
    val mainLoadingList: View = root.findViewById(R.id.main_loading_list)
    val mainErrorList: View = root.findViewById(R.id.main_error_list)

    companion object {
        // Inflates detached and then adds the view to parent when asked, so root is always the
        // layout's own top view. This keeps the SwipeRefreshLayout cast valid. With a null parent
        // the add is skipped.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TransfersMainPageFragmentBinding(inflater.inflate(R.layout.transfers_main_page_fragment, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
