package app.payments.list

import android.view.View
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector

/** View binding of a payment select-list row (ServiceItemViewHolder viewType 1): its root and the selector cell [content]. */
class TundraPaymentListItem(
    private val rootView: View,
    val content: DsCellSelector,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
