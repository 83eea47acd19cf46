package app.account2

/**
 * One row of a bill's details as the payment bill dialog lists it (layout
 * payment_bill_dialog_details_item, bound by FlowStepBinding as variable 3): the parameter's
 * [label] on the left and its [value] on the right. The rows are made from the bill's payment
 * parameters (BillPaymentParameter name and value).
 */
class AccountInfo(
    val label: String,
    val value: String,
)
