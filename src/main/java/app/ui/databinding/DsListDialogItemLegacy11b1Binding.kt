package app.ui.databinding

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The views of layout ds_list_dialog_item_legacy_11b1 as the bottom sheets that inflate it into
 * their own root hold them (AccountSelectBottomSheet): that root and the list. [kind] is the
 * binding slot the sheet passes (0 for the plain list).
 */
class DsListDialogItemLegacy11b1Binding(
    private val rootView: ViewGroup,
    @JvmField val recycler: RecyclerView,
    @JvmField val kind: Int,
) : ViewBinding {

    override fun getRoot(): View = rootView
}
