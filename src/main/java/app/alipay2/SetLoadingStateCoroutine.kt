/*
 * Puts the UI state into loading without checking the current state.
 */
package app.alipay2

import app.wallet.state.UiStateLoading as LoadingState

internal suspend fun AlipayViewModel2.setLoadingStateCoroutine() {
    updateUiState(LoadingState)
}
