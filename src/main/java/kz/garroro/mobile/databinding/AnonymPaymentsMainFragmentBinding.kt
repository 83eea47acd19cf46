/*
 * Resolves every view of the signed-out payments screen from one inflated root as the object is
 * built, in declaration order. Any missing id or mismatched type throws there, so the layout and
 * these declared types must change together. The three state groups (the content under
 * swipeLayout, layoutLoading and layoutError with buttonRetry) are separate views whose visibility
 * is left to the caller.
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
import kz.garroro.mobile.view.widgets.SearchButton

/**
 * Views of anonym_payments_main_fragment (payments for a signed-out user: search, sign-in, categories, partnership,
 * loading and error states).
 */
class AnonymPaymentsMainFragmentBinding private constructor(val root: View) {
    val swipeLayout: SwipeRefreshLayout = root.findViewById(R.id.swipe_layout)
    val searchButton: SearchButton = root.findViewById(R.id.search_button)
    val authButton: Button = root.findViewById(R.id.auth_button)
    val textTitle: TextView = root.findViewById(R.id.text_title)
    val categoryList: RecyclerView = root.findViewById(R.id.category_list)
    /**
     * Held as a plain View because only its visibility or clicks are needed; its title and button
     * are resolved separately below.
     */
    val layoutPartnership: View = root.findViewById(R.id.layout_partnership)
    val partnershipTitle: TextView = root.findViewById(R.id.partnership_title)
    val partnershipButton: Button = root.findViewById(R.id.partnership_button)
    val layoutLoading: LinearLayout = root.findViewById(R.id.layout_loading)
    val layoutError: LinearLayout = root.findViewById(R.id.layout_error)
    val buttonRetry: Button = root.findViewById(R.id.button_retry)

    companion object {
        // The inflater never attaches, so root is always the layout's own root; it is added to a
        // non-null parent only when asked.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AnonymPaymentsMainFragmentBinding(inflater.inflate(R.layout.anonym_payments_main_fragment, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
