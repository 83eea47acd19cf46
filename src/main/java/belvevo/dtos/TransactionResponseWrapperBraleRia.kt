/*
 * Serializable wrapper that carries a transfer transaction response in a data field, under a fixed
 * serial name.
 */
package belvevo.dtos

import domestic.transfer.model.TransferTransactionResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.belvevo.data.dtos.TransactionResponseWrapperBraleRia")
public data class TransactionResponseWrapperBraleRia(
    public val data: TransferTransactionResponse,
)
