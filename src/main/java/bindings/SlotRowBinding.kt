package bindings

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The binding of a receipt row (LinkCellAdapter builds it by hand from the views it looks up in the
 * row layout): the row's container, which is hidden for a flagged detail, the label and the value.
 * The views are kept as the looked-up views; the adapter casts each to its type. [kind] is the
 * layout variant the caller inflated it from.
 */
class SlotRowBinding(
    private val rootView: ConstraintLayout,
    val state: View,
    val extra: View,
    val callback: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
