package app.alipay2

import app.wallet.state.IdleRegionState

/**
 * Clears the region state.
 */
private suspend fun clearRegionState(vm: AlipayViewModel) {
    // Sets the region state to idle, which allows an unchanged payment code to be shown again.
    vm.mutableRegionState.emit(IdleRegionState)
}
