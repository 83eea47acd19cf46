package flowowners

import app.flow.base.BaseFlow

/**
 * A screen that shows a step of a [BaseFlow] (the transfer thank-you sheet, AbstractTransferBillDialog,
 * takes it from its FlowDelegate; its subclasses' flows are TransferProcessFlow and TransferFlow, whose
 * miniAppName and logger it reads).
 */
interface FlowOwner {
    val flow: BaseFlow?
}
