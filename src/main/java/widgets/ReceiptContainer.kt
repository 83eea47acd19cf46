package widgets

/**
 * A receipt screen's binding as the receipt export reads it: the [container] layout that holds the
 * receipt being exported (PaymentFlowAction kind 9 removes it from there when the export is done).
 */
interface ReceiptContainer {
    val container: Any?
}
