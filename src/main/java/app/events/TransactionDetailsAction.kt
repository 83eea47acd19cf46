/*
 * UiState that carries TransactionData plus an optional title and subtitle.
 */
package app.events

import app.transfer.TransactionData

class TransactionDetailsAction(
    val transactionData: TransactionData,
    val title : String?,
    val subtitle : String?
) : UiState()
