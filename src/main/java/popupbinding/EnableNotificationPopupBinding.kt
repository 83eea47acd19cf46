package popupbinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A view binding shared by several layouts, [kind] telling which (23: opay_info_widget, whose
 * OpayInfoWidget builds it over its [divider] and [recyclerView]).
 */
class EnableNotificationPopupBinding(
    private val rootView: View,
    val divider: View,
    val recyclerView: RecyclerView,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
