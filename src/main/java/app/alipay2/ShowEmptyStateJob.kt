/*
 * Emits an ErrorState holding a fresh BaseError into the view model's mutableRegionState.
 */
package app.alipay2

import app.wallet.state.ErrorState
import base.error.BaseError

internal suspend fun ShowEmptyStateJob(
    viewModel: AlipayViewModel,
) {
    viewModel.mutableRegionState.emit(
        ErrorState(BaseError())
    )
}
