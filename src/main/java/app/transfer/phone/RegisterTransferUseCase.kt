package app.transfer.phone

import analytics.reporting.CacheDataSourceHolder
import app.transfer2.AmountValues
import app.transfer2.ValidateTransferModel
import base.error.Failure
import base.error.Success
import accounts.AccountDetails
import accounts.AccountInfo

class RegisterTransferUseCase(
    private val registerTransferGateway: CacheDataSourceHolder,
    private val handleBaseErrorUseCase: ErrorMapper
) {

    /**
     * Builds the validation request from the parameters and posts it to parameters.endpoint.
     * Gateway failures are returned as a TransferError value rather than thrown.
     */
    suspend fun execute(parameters: TransferParameters): ClickListener2 {
        // Recipient phone is the digits of the country code followed by the entered number
        val countryPhonePart = parameters.selectedPhonePattern?.countryCode?.filter { it.isDigit() }
        // The number is appended as entered; only the country code is stripped to digits.
        val phonePart = parameters.phoneNumber
        // If either the pattern's country code or the entered number is null, no phone is sent at
        // all.
        val recipientPhone = if (countryPhonePart != null && phonePart != null)
            countryPhonePart + phonePart else null
        val requestData = ValidateTransferModel(
            sourceAccount = AccountInfo(
                id = parameters.sourceAccount.productId,
                type = parameters.sourceAccount.type,
                currency = parameters.sourceAccount.currency.code ?: ""
            ),
            targetAccount = AccountDetails(
                id = parameters.targetAccount.productId,
                type = parameters.targetAccount.type,
                currency = parameters.targetCurrency?.code,
                cardNumber = parameters.cardNumber,
                phone = recipientPhone,
                cardHolderName = parameters.cardHolderName,
                bankCode = parameters.bankName,
                cardExpDate = parameters.scannedExpDate,
                embossedName = parameters.scannedEmbossedName
            ),
            totalAmount = parameters.totalAmount,
            totalFee = parameters.totalFee,
            amounts = AmountValues(
                recipientAmount = parameters.ratedAmount.toDouble(),
                senderAmount = parameters.targetAmount.toDouble()
            ),
            transferDescription = parameters.message,
            optExpCode = parameters.requisiteInputMethod?.code
        )

        // Success and Failure are the only branches, so every response becomes either a
        // TransferSuccess or a TransferError.
        return when (val response = registerTransferGateway.loadData(parameters.endpoint, requestData)) {
            is Success -> TransferSuccess(response.data,
                parameters, parameters.requisiteInputMethod?.code, response.data.targetAccount.type, parameters.totalAmount)
            is Failure -> TransferError(handleBaseErrorUseCase.mapError(response.error),
                parameters.cardNumber, parameters.phoneNumber, parameters.recipient)
        }
    }

}
