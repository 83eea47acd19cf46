/*
 * Loads the personalization blocks for the transfers screen and stores them on the transfer flow.
 * The request is timed, and the first returned block item becomes the flow's widget state. The
 * priorities of its inner blocks, kept in their order, become the flow's itemSize list. Any
 * exception is routed to an error handler obtained for the given scope.
 */
package app.transfer.flow

import app.di4.ComponentHolder
import delegates.DelegatingAdapter
import app.keys2.ParcelHelpers
import kotlinx.coroutines.CoroutineScope
import kz.garroro.mobile.transfers.flow.TransferProcessFlow

class LoadTransfersCoroutine(
    private val transferFlow: TransferProcessFlow
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val requestStartTime = System.currentTimeMillis()
            // Chosen: first() (the block item is read as non-null below); an empty answer fails into the catch.
            val blocksItem = DelegatingAdapter(httpClient = ComponentHolder.component().httpClient).loadPersonalization(
                serviceName = "transfersTyp",
                url = null,
                params = null
            ).blocks.first()
            // The elapsed time covers only the network load, and it is recorded only on success,
            // before the flow's state is updated.
            transferFlow.pcmRequestLoadTime = System.currentTimeMillis() - requestStartTime
            transferFlow._pcmWidgets.value = blocksItem
            transferFlow.itemSize = blocksItem.blocks.mapTo(ArrayList()) { it.priority }
        } catch (e: Exception) {
            // Every Exception lands here, including an empty block list from first(), so the
            // flow's widgets and itemSize keep their previous values.
            ParcelHelpers.wrapClassOf(scope).onError(e)
        }
    }
}
