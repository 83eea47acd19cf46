/*
 * Validates the phone number entered on the phone tab against the tab's patterns, endpoint and
 * alert, then updates the screen according to the result. The current amount, the chosen country
 * and a currency code go into the validation parameters. A complete result is handed to the view
 * model, while an incomplete or failed one ends loading and disables the tabs. The submit button
 * is refreshed after every outcome.
 */
package app.transfers.viewmodel

import account.FieldType
import account.PhoneAccount
import account.SingleCurrencyAmountState
import account.ValidationValid
import app.transfer.phone.Complete
import app.transfer.phone.Error
import app.transfer.phone.Incomplete
import app.transfer.phone.Parameters
import app.scenario3.toDomainModel
import app.transfers.mappers.toCountryModel
import app.transfers.mappers.toPhonePatternModel
import app.ui.model3.PhoneTabUiModel
import kotlinx.coroutines.flow.update
import dalrazo.PhoneTab

internal class SubmitTransferCoroutine(
    private val viewModel: TransfersViewModel,
    private val phoneNumber: String,
    private val complete: Boolean,
    private val transferData: PhoneTabUiModel,
    private val sourceAccount: PhoneAccount,
    private val currencyCode: String?,
) {
    suspend operator fun invoke() {
        // The amount state is expected to be a FieldType; any other value makes this cast throw.
        val sourceAmount = (viewModel.amountState.value as FieldType).sourceAmount
        val phoneValidationUseCase = viewModel.phoneValidationUseCase
        val patterns = transferData.patterns.mapTo(ArrayList()) { it.toPhonePatternModel() }
        val alert = transferData.alert?.toDomainModel()
        val endpoint = transferData.endpoint
        val phoneTab = PhoneTab(endpoint, patterns, alert)
        val requisiteInputMethod = sourceAccount.requisiteInputMethod
        // The account's own requisite input method takes precedence; the constructor's
        // currencyCode is used only when that is null, and both may be null.
        val currencyCodeType = requisiteInputMethod?.code ?: currencyCode
        val params = Parameters(
            phoneNumber = phoneNumber,
            complete = complete,
            sourceAmount = sourceAmount,
            phoneExt = phoneTab,
            requisiteInputMethod = currencyCodeType,
            selectedPhonePatternModel = sourceAccount.selectedCountry.toCountryModel(),
        )
        val validateResult = phoneValidationUseCase.validatePhone(params)
        when (validateResult) {
            is Complete -> {
                viewModel.onPhoneValidated(validateResult)
            }
            is Incomplete -> {
                viewModel.setLoading(false)
                viewModel.targetState.update { targetAccountUiModel ->
                    viewModel.targetStateMapper.withPhoneNumber(targetAccountUiModel, ValidationValid, phoneNumber)
                }
                // Whatever the previous state, the amount collapses to a single-currency state
                // whose total equals the source amount, so a source amount of 100 gives a total of
                // 100.
                viewModel.amountState.update { currentAmountState ->
                    SingleCurrencyAmountState(
                        sourceAmount = currentAmountState.sourceAmount,
                        sourceCurrency = currentAmountState.sourceCurrency,
                        totalAmount = currentAmountState.sourceAmount,
                        state = currentAmountState.state,
                    )
                }
                viewModel.updateTabsState(isEnabled = false)
            }
            is Error -> {
                viewModel.setLoading(false)
                viewModel.updateTabsState(isEnabled = false)
                viewModel.onPhoneValidationFailed(validateResult)
            }
        }
        viewModel.updateSubmitButton()
    }
}
