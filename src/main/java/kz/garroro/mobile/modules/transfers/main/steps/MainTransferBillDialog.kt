/*
 * Receipt dialog for transfers, built through create with the receipt data and an inner source
 * tag. Its subscription hooks only report analytics: adding a subscription logs an event, and
 * removing one does nothing.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.os.Bundle

import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersAddToFrequentEvent
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.model.TransferInnerSource
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData
import kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog

class MainTransferBillDialog : AbstractTransferBillDialog() {

    companion object {
        /**
         * The data and the source go into the fragment arguments, which Android keeps when the
         * fragment is recreated.
         */
        fun create(data: TransferReceiptData, innerSource: String) =
                MainTransferBillDialog()
                        .apply {
                            arguments = Bundle()
                                    .apply {
                                        putParcelable("kz.garroro.mobile.transfers.main.TransferBillDialog#TransferReceiptData", data)
                                        putString("kz.garroro.mobile.transfers.main.TransferBillDialog#InnerSource", innerSource)
                                    }
                        }
    }

    override val flow: Flow? by Flow.FlowDelegate(TransferFlow::class.java)

    override fun addSubscription() {
        // The event always carries the TRANSFERS_RECEIPT source, not the innerSource given to
        // create. data may be null, so category is read with ?.
        TransfersLogger.log(TransfersAddToFrequentEvent(data?.category, TransferInnerSource.TRANSFERS_RECEIPT.alias))
    }

    override fun removeSubscription() {
        // do nothing
    }
}
