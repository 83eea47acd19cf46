/*
 * Snapshots the current transfer form into saved state through the view model's savedStateHandle.
 * First an AmountState built from buildUiState goes into quaternaryState. Then a SubmitState with
 * the source and target account categories, the summary model and the fee for the current amount
 * and currency goes into primaryState.
 */
package app.checkout.flow

import app.call.status.saveAmountState
import app.call.status.saveDomesticUiState
import app.model.parcel.AmountState
import app.model.parcel.SubmitState

internal class CollectTransferState(
  private val screen: FennoDexViewModel
) {
    suspend operator fun invoke() {
        val amountData = AmountState(screen.buildUiState())
        screen.quaternaryState.saveAmountState(screen.savedStateHandle, amountData)
        val uiState = SubmitState(
            fromAccount = screen.mapAccountTypeToCategory(screen.getSourceAccount()?.viewType),
            toAccount = screen.mapAccountTypeToCategory(screen.getTargetAccount()?.viewType),
            submitUiModel = screen.buildSummaryUiModel(),
            feeUiModel = screen.calculateFee(screen.getAmount(), screen.getCurrency())
        )
        screen.primaryState.saveDomesticUiState(screen.savedStateHandle, uiState)
    }
}
