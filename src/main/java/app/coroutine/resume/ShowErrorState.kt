/*
 * Puts a receipt dialog into its saved look: the icon becomes the clear favorite drawable, the
 * title shows the saved label, and the host refreshes. An AsyncException thrown in these steps is
 * shown as an alert instead.
 */
package app.coroutine.resume

import app.kid.AlertDialogBuilder
import androidx.core.content.ContextCompat
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.R as DS

class ShowErrorState(
    private val host: AbstractTransfersReceiptDialog,
    private val message: String?
) {

    fun show() {
        try {
            host.flow
            host.binding.icon.setImageDrawable(
                host.context?.let {
                    ContextCompat.getDrawable(
                        it,
                        DS.drawable.favorite_button_clear
                    )
                }
            )
            host.binding.title.text = host.receiptDetail?.savedLabel
            host.refreshContent()
        } catch (ex: AsyncException) {
            AlertDialogBuilder(ex.error).show(host.context)
        }
    }
}
