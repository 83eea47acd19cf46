/*
 * Builds the server validation request from the launched transfer data and the view model's amount
 * and conversion state. It returns the repository's validateTransfer result unchanged.
 */
package app.account.ui

import braleRia.validation.ConversionDetailsData
import braleRia.validation.ServerSourceAccount
import braleRia.validation.ServerTargetAccount
import app.model12.LaunchTransferData
import java.math.BigDecimal

class TransferRequestSender(
    private val viewModel: FennoDexViewModel,
    private val transferInfo: LaunchTransferData
) {
    /**
     * Both accounts are force-unwrapped, so callers must make sure they are non-null.
     * ValidationResultHandler checks this before it calls send.
     */
    suspend fun send() = viewModel.launchTransferInfo.repository.validateTransfer(
        transferInfo.sourceAccount!!.let {
            ServerSourceAccount(
                it.id,
                it.type,
                it.currency?.code
            )
        },
        transferInfo.targetAccount!!.let {
            ServerTargetAccount(
                it.id,
                it.type,
                it.currency?.code
            )
        },
        (viewModel.amountModelState?.sourceAmountCurrency?.amount ?: BigDecimal.ZERO),
        BigDecimal(0),
        transferInfo.validateAction.endpoint,
        viewModel.conversionData?.let {
            ConversionDetailsData(
                it.rate?.toDouble(),
                viewModel.conversionData?.targetAmount?.toDouble()
            )
        },
        transferInfo.extraParams
    )
}
