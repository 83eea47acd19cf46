package app.transfer.ui

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as TransferProcessFragment
import account2.TargetAccountFlow
import app.transfer.model3.TargetAccount
import app.model16.FocusTarget

internal class CardTargetAccountSelector(
    val process: TransferProcessFragment,
) {
    /**
     * Focus moves to the card input before the intent is sent, so the flow's callback to
     * notifySelectionChanged sees the card selection.
     */
    fun selectCardAccount(targetAccount: TargetAccount) {
        updateSelection(process, FocusTarget.BY_CARD)

        process.cardViewModel.onIntent(
            TargetAccountFlow(
                targetAccount,
                process::notifySelectionChanged
            )
        )
    }

}
