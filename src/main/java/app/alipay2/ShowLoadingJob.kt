package app.alipay2

import app.wallet.state.LoadingState

/**
 * Shows the payment code as being fetched while the server answers "pending" (ObserveResultJob),
 * as the other show jobs put their state into the view model's region state.
 */
internal suspend fun showLoading(viewModel: AlipayViewModel) {
    viewModel.mutableRegionState.emit(LoadingState)
}
