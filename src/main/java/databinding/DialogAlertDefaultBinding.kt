package databinding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsTextView

/**
 * The alert dialog's view binding (layout `dialog_alert_default`), as AlertDialogFragment binds it
 * after looking its views up: the button list, the text container and its title and description.
 */
class DialogAlertDefaultBinding(
    private val rootView: LinearLayout,
    @JvmField val rvButtons: RecyclerView,
    @JvmField val textContainer: LinearLayout,
    @JvmField val tvDescription: DsTextView,
    @JvmField val tvTitle: DsTextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView
}
