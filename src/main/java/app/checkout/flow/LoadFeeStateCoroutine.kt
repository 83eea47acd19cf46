/*
 * Fills four view-model state flows, one after another, from the current transfer and the saved
 * state. The primary flow gets the domestic submit state, the secondary and tertiary flows get the
 * target and source accounts, and the quaternary flow gets the amount state built from the whole
 * view model. Each flow is handed to a UiHelpers method together with the saved state handle.
 */
package app.checkout.flow

import account5.AccountIcon
import app.call.status.UiHelpers
import app.currency3.Currency
import app.model.parcel.ParcelableOffer
import app.model.parcel.ParcelableState
import app.model.parcel.SubmitState
import payments.model.AccountUiModel2
import payments.model.FeeUiModel
import payments.model.SubmitUiModel

class LoadFeeStateCoroutine(private val viewModel: FennoDexViewModel) {

    suspend fun execute() {
        with(viewModel) {
            // Load domesticUiState
            val domesticUiStateFlow = primaryState
            val transferData = getTransferData()
            val savedStateHandle = savedStateHandle
            
            // Three cases for the domestic state: no transfer data gives the DEFAULT state, a
            // state already saved under "domesticUiState" is reused as it is, and otherwise a new
            // SubmitState is built from the transfer and any saved fee model.
            if (transferData != null) {
                val domesticUiState = savedStateHandle.get<ParcelableOffer?>("domesticUiState")
                if (domesticUiState == null) {
                    val domesticFeeUiModel = savedStateHandle.get<FeeUiModel?>("domesticFeeUiModel")
                    
                    // Account view types map to layouts: QR and EWALLET show as a dropdown,
                    // ACCOUNT, DEPOSIT, CREDIT and CARD show as a card, and any other or absent
                    // type gives null. For example, an EWALLET source with a CARD target gives
                    // DROPDOWN and CARD.
                    val sourceAccountUiModelType = when (transferData.sourceAccount?.viewType) {
                        AccountIcon.QR, AccountIcon.EWALLET -> AccountUiModel2.DROPDOWN
                        AccountIcon.ACCOUNT, AccountIcon.DEPOSIT, AccountIcon.CREDIT, AccountIcon.CARD -> AccountUiModel2.CARD
                        else -> null
                    }
                    
                    val targetAccountUiModelType = when (transferData.targetAccount?.viewType) {
                        AccountIcon.QR, AccountIcon.EWALLET -> AccountUiModel2.DROPDOWN
                        AccountIcon.ACCOUNT, AccountIcon.DEPOSIT, AccountIcon.CREDIT, AccountIcon.CARD -> AccountUiModel2.CARD
                        else -> null
                    }
                    
                    // The currency is always KZT here, and the total with fee stays null when no
                    // fee model was saved.
                    val domesticSubmitUiModel = SubmitUiModel(
                        totalAmountWithFee = domesticFeeUiModel?.totalAmountWithFee,
                        amount = transferData.amount,
                        currency = Currency.KZT,
                        validateLabel = transferData.validateActionData.code
                    )
                    
                    val parcelableSubmitState = SubmitState(
                        fromAccount = sourceAccountUiModelType,
                        toAccount = targetAccountUiModelType,
                        submitUiModel = domesticSubmitUiModel,
                        feeUiModel = domesticFeeUiModel
                    )
                    UiHelpers.handleDomesticUiState(domesticUiStateFlow, savedStateHandle, parcelableSubmitState)
                } else {
                    UiHelpers.handleDomesticUiState(domesticUiStateFlow, savedStateHandle, domesticUiState)
                }
            } else {
                UiHelpers.handleDomesticUiState(domesticUiStateFlow, savedStateHandle, ParcelableState.DEFAULT)
            }
            
            // Load targetUiState
            val targetUiStateFlow = secondaryState
            val targetAccount = getTargetAccount()
            UiHelpers.handleTargetUiState(targetUiStateFlow, savedStateHandle, targetAccount)
            
            // Load sourceUiState
            val sourceUiStateFlow = tertiaryState
            val sourceAccount = getSourceAccount()
            UiHelpers.handleSourceUiState(sourceUiStateFlow, savedStateHandle, sourceAccount)
            
            // Load amountUiState
            val amountUiStateFlow = quaternaryState
            val uiState = FennoDexViewModel.buildUiState(viewModel)
            UiHelpers.handleAmountUiState(amountUiStateFlow, uiState, savedStateHandle)
        }
    }
}
