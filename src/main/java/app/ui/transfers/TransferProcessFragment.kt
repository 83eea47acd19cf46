/*
 * Binds the transfer bill dialog to a TransferProcessFlow obtained through FlowDelegate and reads
 * analytics data from it. Before rendering and on back press it calls onBackToTransfers, and back
 * press always returns true. When there is no flow these calls are skipped.
 */
package app.ui.transfers

import app.flow.base.FlowDelegate
import app.model16.TransferAnalyticsData
import kz.garroro.mobile.transfers.flow.TransferProcessFlow

class TransferProcessFragment : AbstractTransferBillDialog() {

    override val flow: TransferProcessFlow? by FlowDelegate(TransferProcessFlow::class.java)

    override fun getTransferDetails(): TransferAnalyticsData? {
        return flow?.getTransferAnalyticsData()
    }

    override fun onBeforeRender() {
        flow?.onBackToTransfers("transfers_typ")
    }

    override fun onBackPressedOverride(): Boolean {
        flow?.onBackToTransfers("transfers_typ")
        return true
    }


    companion object {

    }
}
