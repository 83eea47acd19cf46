package databinding

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kz.garroro.mobile.R

/**
 * Views of view_picker_dialog, a merge layout that PhotoPickerDialogFragment inflates into its sheet's container:
 * the list of picker options.
 */
class ViewPickerDialogBinding private constructor(
    @JvmField val rootView: ViewGroup,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ViewPickerDialogBinding =
            ViewPickerDialogBinding(view as ViewGroup, view.findViewById(R.id.recycler_view))
    }
}
