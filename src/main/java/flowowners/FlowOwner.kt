package flowowners

import kz.garroro.mobile.core.flow.Flow

/**
 * A screen that shows a step of an older-layer [Flow] (the transfer thank-you sheet,
 * AbstractTransferBillDialog, takes it from its FlowDelegate).
 */
interface FlowOwner {
    val flow: Flow?
}
