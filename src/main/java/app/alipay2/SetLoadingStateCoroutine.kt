package app.alipay2

import app.wallet.state.LoadingState

internal suspend fun AlipayScanViewModel.setLoadingStateCoroutine() {
    // Also saved, so a restored screen comes back showing loading.
    updateUiState(LoadingState)
}
