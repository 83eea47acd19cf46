package app.informer.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * The phone pattern row's binding (PatternAdapter variant 1, list_item_phone_pattern): the root,
 * the cell selector and the informer under it, as the adapter finds them; [kind] is the number the
 * adapter builds it with (2).
 */
class CellInformerBinding(
    @JvmField val kind: Int,
    private val rootView: LinearLayout,
    @JvmField val cell: View,
    @JvmField val informer: View,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView
}
