package bindings

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The binding of the payments category screen (category.CategoryFragment builds it by hand from the views
 * it looks up in `catalog_service_category_fragment`): the pull-refresh root, the skeleton list, the
 * unavailable view, the search bar, the recycler, and the pull-refresh again (the root is that container).
 * The views are kept as the looked-up views; the fragment casts each to its type. [kind] is the layout
 * variant the caller built it for.
 */
class TransferBinding(
    private val rootView: View,
    val skeletonView: View,
    val unavailableView: View,
    val searchBar: View,
    val recycler: View,
    val refresh: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
