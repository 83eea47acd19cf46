package app.queue

import android.view.View
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault

/** View binding of a plain chevron row (ServiceItemViewHolder viewType 3): its root and the default [cell]. */
class QueueCellView(
    private val rootView: View,
    val cell: DsCellDefault,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
