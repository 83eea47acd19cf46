/*
 * Resets the view model's state to IdleState, then runs CheckoutConfirmationFlow on the IO
 * dispatcher and suspends until it returns. Coroutines that the flow launches in viewModelScope
 * are not awaited.
 */
package app.checkout.flow

import app.model.parcel.IdleState
import app.currency3.TransferAnalyticsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfirmationLoader(
    private val viewModel: FennoDexViewModel2,
    private val transaction: TransferAnalyticsData?
) {
    suspend operator fun invoke() {
        // Устанавливаем базовое состояние.
        viewModel.pendingEffects.emit(IdleState)
        withContext(Dispatchers.IO) {
            CheckoutConfirmationFlow(viewModel, transaction).invoke()
        }
    }
}
