/*
 * A FieldKind outcome carrying the TransactionData to confirm.
 */
package app.transfer.model3

class ConfirmResult(val confirmData: TransactionData) : FieldKind()
