/*
 * Validates the entered card account through the view model's card validation use case and applies
 * the outcome to view model state. Parameters come from the constructor values, the source account
 * id, the current source amount and a CardTab copied from the welcome screen. A complete result
 * goes to onCardValidated, an error to onCardValidationFailed, and an incomplete one marks the
 * card valid but disabled. Every branch ends with updateSubmitButton.
 */
package app.transfers.viewmodel

import account.FieldType
import account.CardAccount
import account.SingleCurrencyAmountState
import account.ValidationValid
import app.scenario3.toDomainModel
import app.ui.model3.CardPatternUiModel
import app.ui.model3.CardTabUiModel
import app.transfer.phone.CardTransferComplete
import app.transfer.phone.CardTransferError
import app.transfer.phone.CardTransferIncomplete
import app.transfer.phone.CardTransferParameters
import kotlinx.coroutines.flow.update
import dalrazo.CardPatternModel
import dalrazo.CardTab

/**
 * Card transfer processing coroutines
 */
class ProcessCardCoroutine(
    private val viewModel: TransfersViewModel,
    private val accountState: CardAccount?,
    private val requisites: String,
    private val welcomeScreen: CardTabUiModel,
    private val account: String,
    private val isDirectTransfer: Boolean,
    private val cardData: CardPatternUiModel?
) {
    suspend fun processCard() {
        // The amount state is cast to FieldType to read sourceAmount; requisiteInputMethod takes
        // the account state's method code, falling back to requisites when the account state or
        // its method is null.
        val result = viewModel.cardValidationUseCase.check(
            CardTransferParameters(
                editedValue = account,
                complete = isDirectTransfer,
                accountId = viewModel.transfersModel.sourceAccountModel.id,
                sourceAmount = (viewModel.amountState.value as FieldType).sourceAmount,
                cardExt = CardTab(
                    endpoint = welcomeScreen.endpoint,
                    patterns = ArrayList(welcomeScreen.patterns.map {
                        // Blank icon URLs become null rather than being passed on.
                        CardPatternModel(
                            name = it.name,
                            regex = it.regex,
                            iconUrl = it.iconUrl.takeIf { url -> url.isNotBlank() }
                        )
                    }),
                    alert = welcomeScreen.alert?.toDomainModel(),
                    binRank = welcomeScreen.binRank
                ),
                requisiteInputMethod = accountState?.requisiteInputMethod?.code ?: requisites
            )
        )

        when (result) {
            is CardTransferComplete ->
                viewModel.onCardValidated(result, account, cardData)

            is CardTransferIncomplete -> {
                // Loading is stopped here and in the error branch; the complete branch does not
                // call setLoading in this method.
                viewModel.setLoading(false)

                viewModel.targetState.update { state ->
                    viewModel.targetStateUpdater.validated(
                        state,
                        cardNumber = result.cardNumber,
                        isEnabled = false,
                        validation = ValidationValid,
                        cardPattern = cardData
                    )
                }

                viewModel.updateTabsState(isEnabled = false)

                // Total amount is set equal to the source amount, so a source of 5000 gives a
                // total of 5000, with currency and state kept.
                viewModel.amountState.update { amountState ->
                    SingleCurrencyAmountState(
                        sourceAmount = amountState.sourceAmount,
                        sourceCurrency = amountState.sourceCurrency,
                        totalAmount = amountState.sourceAmount,
                        state = amountState.state
                    )
                }
            }

            is CardTransferError -> {
                viewModel.setLoading(false)

                viewModel.updateTabsState(isEnabled = false)

                viewModel.onCardValidationFailed(result, cardData)
            }
        }
        // Runs after every branch so the submit button reflects the new state.
        viewModel.updateSubmitButton()
    }
}
