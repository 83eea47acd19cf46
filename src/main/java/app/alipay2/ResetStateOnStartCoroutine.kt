/*
 * Sets the UI state to UiStateDefaults, whatever the current state is.
 */
package app.alipay2

import app.wallet.state.UiStateDefaults

internal suspend fun AlipayViewModel2.resetStateOnStartCoroutine() {
    updateUiState(UiStateDefaults)
}
