/*
 * A bill dialog for the transfer process step that reports add-to-frequent and remove-template
 * actions to TransfersLogger. create() stores the receipt data and an inner-source string under
 * fixed literal keys. The flow comes from a delegate bound to TransferProcessFlow.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.os.Bundle
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersAddToFrequentEvent
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersFrequentRemoveTemplateEvent
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.model.TransferInnerSource
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData
import kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog

class ProcessTransferBillDialog : AbstractTransferBillDialog() {
    companion object {
        fun create(data: TransferReceiptData, innerSource: String): ProcessTransferBillDialog {
            val dialog = ProcessTransferBillDialog()
            val arguments = Bundle()

            arguments.putParcelable("kz.garroro.mobile.transfers.main.TransferBillDialog#TransferReceiptData", data)
            arguments.putString("kz.garroro.mobile.transfers.main.TransferBillDialog#InnerSource", innerSource)

            dialog.arguments = arguments
            return dialog
        }
    }

    /**
     * The flow is nullable; the delegate resolves it from the TransferProcessFlow class.
     */
    override val flow: Flow? by Flow.FlowDelegate(TransferProcessFlow::class.java)

    override fun addSubscription() {
        // The category is null when data is null. The source alias is always TRANSFERS_TYP's,
        // whatever innerSource create() received.
        TransfersLogger.log(TransfersAddToFrequentEvent(data?.category, TransferInnerSource.TRANSFERS_TYP.alias))
    }

    override fun removeSubscription() {
        // This uses the same category and fixed alias as addSubscription, but logs a
        // remove-template event.
        TransfersLogger.log(TransfersFrequentRemoveTemplateEvent(data?.category, TransferInnerSource.TRANSFERS_TYP.alias))
    }
}
