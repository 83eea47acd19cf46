/*
 * Checks a phone number with the backend and turns the answer into a PhoneValidationResult. An
 * incomplete number returns early with no call. Otherwise the digits of the country code are
 * prefixed to the number, and it is sent to the endpoint given by phoneExt. On success with banks,
 * the first bank and its rate for the bank's own currency are chosen and the source amount is
 * converted. A failure is mapped through ErrorMapper.
 */
package app.transfer.phone

import analytics.reporting.ConfigDataSourceHolder
import app.international.ui.RequisiteInputMethod
import app.phone.validation.PhoneValidateData
import app.validation.PhoneValidatedModel
import base.error.Failure
import base.error.Success
import international.transfers.common.ResourceManager2

class PhoneValidationUseCase(
	private val fieldsValidationGateway: ConfigDataSourceHolder,
    private val handleBaseErrorUseCase: ErrorMapper,
    private val amountCalculationUseCase: AmountCalculationUseCase,
	private val resourceManager: ResourceManager2
) {

    suspend fun validatePhone(
        parameters: Parameters
    ): PhoneValidationResult {
		// A null input method falls back to the manual phone code, and that value is both sent and
		// returned in Complete.
		val requisiteInputMethod = parameters.requisiteInputMethod ?: RequisiteInputMethod.MANUAL_PHONE.code

		val phone = parameters.phoneNumber

        if (!parameters.complete) {
            return Incomplete(
                phoneNumber = phone
            )
        }

        val validateUrl = parameters.phoneExt.endpoint

		// Keeps only the digits of the country code, so +44 becomes 44. Once complete is true, the
		// pattern must be non-null or the !! throws.
		val prefixCode = parameters.selectedPhonePatternModel!!.countryCode?.filter { it.isDigit() }

		val validatedPhone = "$prefixCode$phone"

		val result = fieldsValidationGateway.chainMapped {
			it.getV46(
				url = validateUrl,
				data = PhoneValidateData(
					phoneNumber = validatedPhone,
					requisiteInputMethod = requisiteInputMethod
				)
			)

		}

		when(result) {
            is Success -> {
                // The cast throws if the gateway returns any other model.
                val validatedModel = result.data as PhoneValidatedModel

				// A valid number with no banks is reported the same way as an unfinished one.
				if(validatedModel.banks.isEmpty()) {
					return Incomplete(
						phoneNumber = parameters.phoneNumber,
					)
				}

                val selectedBank = validatedModel.banks.first()
                val selectedBankRates = selectedBank.exchangeRates

                val digitalCurrency = selectedBank.currency

                // This is null when the bank has no rate to its own currency, and the same lookup
                // feeds the conversion below.
                val selectedRate = selectedBank.exchangeRates.firstOrNull { it.toCurrency.code == digitalCurrency.code }

                return Complete(
                    phoneNumber = parameters.phoneNumber,
                    banks = validatedModel.banks,
                    requisiteInputMethod = requisiteInputMethod,
                    selectedBank = selectedBank,
                    targetAmount = amountCalculationUseCase.convertAmountRoundUp(
                        parameters.sourceAmount,
                        selectedBankRates.firstOrNull { it.toCurrency.code == digitalCurrency.code }),
                    sourceAmount = parameters.sourceAmount,
                    selectedRate = selectedRate,
                    rates = selectedBankRates,
                    showMessageField = selectedBank.showMessageField,
                    showAmountDescription = amountCalculationUseCase.isPositive(parameters.sourceAmount)
                )
            }
            is Failure -> {
                return Error(
                    phoneNumber = parameters.phoneNumber,
											errorType = handleBaseErrorUseCase.mapError(result.error),
                    defaultErrorText = resourceManager.getString(R.string.internationToCardErrorGettingCurrency)
                )
            }
        }
    }
}
