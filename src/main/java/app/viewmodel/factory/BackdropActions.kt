/*
 * Acts as the backdrop's callback and chooses its behavior by kind. Kind 0 pushes an incoming
 * PhoneNumber into the transfer group view. Any other kind sends the form's last value as a
 * LinkOpened intent and closes the dialog.
 */
package app.viewmodel.factory

import app.history4.MainTabViewModel
import app.settings.sync.FormViewModel
import kz.garroro.core.ui.design_system.core_components.transfer_group.DsTransferGroup
import navigation.LinkOpened
import app.phone.PhoneNumber

class BackdropActions(private val dialog: SubscriptionBackdropDialog, private val kind: Int) :
    Function1<Any?, Unit> {

    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val data = obj as PhoneNumber? ?: return
                val b = dialog.binding24 ?: return
                (b.transferGroup as DsTransferGroup?)?.setTransferGroupData(data)
            }

            else -> {
                // Without a last value nothing happens, and the dialog stays open.
                val value = (dialog.transferViewModel.value as FormViewModel).lastValue ?: return
                (dialog.backdropViewModel.value as MainTabViewModel)
                    .handleCategoryIntent(LinkOpened(value))
                dialog.dismiss()
            }
        }
    }

}
