/*
 * Failure result of a transfer registration, carrying the mapped error and the recipient details
 * the user had entered.
 */
package app.transfer.phone

import viewstate.ViewUtils
import app.transfer.model2.RecipientModel

data class TransferError(
    val errorType: ViewUtils,
    val cardNumber: String?,
    val phoneNumber: String?,
    val recipient: RecipientModel?
) : ClickListener2() {
    override fun toString(): String =
        "Error(errorType=$errorType, cardNumber=$cardNumber, phoneNumber=$phoneNumber, recipient=$recipient)"
}
