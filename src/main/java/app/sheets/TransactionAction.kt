/*
 * Side effect that carries a transaction id, which may be null.
 */
package app.sheets

import app.transfer7.TransactionData

class TransactionAction(
    transactionData: TransactionData,
    val transactionId: String?
) : SmsSideEffect()
