/*
 * Emits an ErrorState carrying the failure's error into the view model's mutableRegionState.
 */
package app.alipay2

import app.wallet.state.ErrorState
import base.error.Failure

internal suspend fun ShowErrorJob(
    viewModel: AlipayViewModel,
    message: Failure
) {
    viewModel.mutableRegionState.emit(
        ErrorState(message.error)
    )
}
