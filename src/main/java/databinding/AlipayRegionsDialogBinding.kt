package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The view binding of AlipayRegionsDialog's layout, as the dialog binds it after looking its views
 * up: the divider, the search field, the close button and the region list. SheetStateCallback
 * hides the keyboard from the root.
 */
class AlipayRegionsDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val divider: View,
    @JvmField val searchInput: AppCompatEditText,
    @JvmField val closeButton: ImageView,
    @JvmField val regionList: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView
}
