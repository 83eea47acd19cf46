package app.binding2

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.mobile.R

/**
 * The transfer history details backdrop's view binding (merge layout
 * `transfer_history_details_item_backdrop`, inflated into the sheet's container and bound on it),
 * as HistoryDetailsBackdropDialog reads it: the amount, the recipient cell, the status line and
 * the cancel button.
 */
class TransferHistoryDetailsItemBackdropBinding private constructor(
    private val rootView: View,
    @JvmField val dsTvAmount: TextView,
    @JvmField val dsRecipient: DsCellImage,
    @JvmField val dsTvStatus: TextView,
    @JvmField val dsCancel: DsButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun bind(view: View): TransferHistoryDetailsItemBackdropBinding =
            TransferHistoryDetailsItemBackdropBinding(
                view,
                required(view, R.id.dsTvAmount),
                required(view, R.id.dsRecipient),
                required(view, R.id.dsTvStatus),
                required(view, R.id.dsCancel),
            )

        private fun <T : View> required(view: View, id: Int): T =
            view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
