package app.transfer.phone

import analytics.reporting.CacheDataSourceHolder
import app.transfer.validate.ConversionDetailsData
import app.transfer.validate.ValidateTransferData
import base.error.Failure
import base.error.Success
import account4.ServerSourceAccount
import account4.ServerTargetAccount
import app.transfer.model2.TransferModel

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
        // Chosen: ValidateTransferData, the body FetchV48Request posts; the first commit's named
        // app.transfer2.ValidateTransferModel takes abstract accounts and BigDecimal conversion, which
        // the flat accounts and toDouble() amounts below do not fit.
        val requestData = ValidateTransferData(
            sourceAccount = ServerSourceAccount(
                productId = parameters.sourceAccount.productId,
                type = parameters.sourceAccount.type,
                currency = parameters.sourceAccount.currency.code ?: ""
            ),
            targetAccount = ServerTargetAccount(
                productId = parameters.targetAccount.productId,
                type = parameters.targetAccount.type,
                currency = parameters.targetCurrency?.code,
                cardNumber = parameters.cardNumber,
                phoneNumber = recipientPhone,
                cardHolderName = parameters.cardHolderName,
                bankName = parameters.bankName,
                scannedExpDate = parameters.scannedExpDate,
                scannedEmbossedName = parameters.scannedEmbossedName
            ),
            transferAmount = parameters.totalAmount.toDouble(),
            feeAmount = parameters.totalFee.toDouble(),
            // Chosen by position and name: ratedAmount is the selected rate (TransfersViewModel fills it
            // from rate.rate), then the target amount.
            conversionData = ConversionDetailsData(
                rate = parameters.ratedAmount.toDouble(),
                targetAmount = parameters.targetAmount.toDouble()
            ),
            message = parameters.message,
            requisiteInputMethod = parameters.requisiteInputMethod?.code
        )

        // Success and Failure are the only branches, so every response becomes either a
        // TransferSuccess or a TransferError.
        return when (val response = registerTransferGateway.loadData(parameters.endpoint, requestData)) {
            is Success -> (response.data as TransferModel).let { data -> TransferSuccess(data,
                parameters, parameters.requisiteInputMethod?.code, data.targetAccount.type, parameters.totalAmount) }
            is Failure -> TransferError(handleBaseErrorUseCase.mapError(response.error),
                parameters.cardNumber, parameters.phoneNumber, parameters.recipient)
        }
    }

}
