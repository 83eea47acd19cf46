/*
 * Checks a card number with the backend and builds a CardTransferResult, in the same way as the
 * phone flow. Incomplete input returns at once. Otherwise the number, account and input method go
 * to the cardExt endpoint. On success the model decides between showing the holder name field and
 * building a recipient card, and the rate for the card's currency is chosen to convert the amount.
 * Failures go through ErrorMapper.
 */
package app.transfer.phone

import analytics.reporting.ConfigDataSourceHolder
import app.card.dto.CardValidateData
import app.transfer.model2.ExchangeRateModel
import app.transfer.model2.RecipientModel
import app.validation.CardValidatedModel
import base.error.Failure
import base.error.Success
import international.transfers.common.ResourceManager2

class TransferCheckUseCase(
    private val fieldsValidationGateway: ConfigDataSourceHolder,
    private val handleBaseErrorUseCase: ErrorMapper,
    private val amountCalculationUseCase: AmountCalculationUseCase,
    private val resourceManager: ResourceManager2
) {
    suspend fun check(parameters: CardTransferParameters): CardTransferResult {

        // The edited value is sent as it is, with no prefix added.
        val cardNumber = parameters.editedValue

        if (!parameters.complete) {
            return CardTransferIncomplete(
                cardNumber = cardNumber
            )
        }

        val validateUrl = parameters.cardExt.endpoint

        val result = fieldsValidationGateway.chainMapped { it.getV45(
            validateUrl,
            CardValidateData(
                cardNumber = cardNumber,
                accountId = parameters.accountId,
                requisiteInputMethod = parameters.requisiteInputMethod
            )
        )
        }

        return when(result) {
            is Success -> {
                val validatedData = result.data as CardValidatedModel

                // Either the name field is shown with the client name prefilled in upper case, or
                // the recipient card is filled from the name and description, never both.
                val showCardHolderName = validatedData.showCardHolderNameField
                val firstName = validatedData.clientName
                val clientModel = if (showCardHolderName) null
                    else RecipientModel(
                        title = firstName.orEmpty(),
                        message = validatedData.clientDescription.orEmpty(),
                        imageUrl = null
                    )
                val recipientCardHolderName = if (showCardHolderName) firstName else null

                @Suppress("UNCHECKED_CAST") val exchangeRates = validatedData.exchangeRates as ArrayList<ExchangeRateModel>
                val defaultCurrency = validatedData.currency

                // Finds the index of the rate whose target is the card's currency, or -1 if there
                // is none. For rates USD, EUR with card currency EUR, this gives 1.
                val digitalCurrency = exchangeRates.indexOfFirst {
                        it.toCurrency.code == defaultCurrency.code
                    }

                // selectedRate below repeats this match, so it finds the same rate whenever one
                // exists.
                val selectedCurrency = exchangeRates.firstOrNull { it.toCurrency.code == defaultCurrency.code }

                // showAmountDescription follows isPositive of the source amount. cardholderName
                // and targetRecipient come from the branch above.
                CardTransferComplete(
                    cardNumber = cardNumber,
                    showCardHolderNameField = showCardHolderName,
                    cardValidatedModel = validatedData,
                    // falls back to the first rate when the default currency has none
                    selectedCurrencyIndex = if (digitalCurrency == -1) 0 else digitalCurrency,
                    sourceAmount = parameters.sourceAmount,
                    targetAmount = amountCalculationUseCase.convertAmountRoundUp(
                        parameters.sourceAmount,
                        exchangeRates.first { it.toCurrency.code == defaultCurrency.code }),
                    targetRecipient = clientModel,
                    cardholderName = recipientCardHolderName?.uppercase(),
                    displayRates = exchangeRates,
                    selectedRate = exchangeRates.firstOrNull { it.toCurrency.code == selectedCurrency?.toCurrency?.code },
                    requisiteInputMethod = parameters.requisiteInputMethod,
                    showAmountDescription = amountCalculationUseCase.isPositive(parameters.sourceAmount),
                    bankName = validatedData.bankName
                )
            }

            is Failure -> CardTransferError (
                cardNumber = cardNumber,
                errorType = handleBaseErrorUseCase.mapError(result.error),
                defaultErrorText = resourceManager.getString(R.string.internationToCardErrorGettingCurrency)
            )
        }
    }
}
