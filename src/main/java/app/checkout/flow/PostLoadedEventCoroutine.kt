/*
 * Emits a DataLoad effect for the given transfer; a null transfer emits nothing.
 */
package app.checkout.flow

import app.model.parcel.DataLoad
import app.transfer.TransactionData

internal suspend fun postLoadedEventCoroutine(transfer: TransactionData?, viewModel: FennoDexViewModel2) {
    if (transfer != null) {
        viewModel.pendingEffects.emit(DataLoad(transfer))
    }
}
