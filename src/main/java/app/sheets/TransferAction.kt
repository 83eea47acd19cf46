/*
 * Side effect that carries the TransferTransactionData of a transfer.
 */
package app.sheets

import app.transfer7.TransferTransactionData

class TransferAction(
    val transferTransactionData: TransferTransactionData
) : SmsSideEffect()
