/*
 * Emits a success account state from the current selected account and balance-hidden flag.
 */
package app.alipay2

import app.wallet.state.LoadSuccessAccount

/**
 * Publishes the account state.
 */
private suspend fun publishAccountState(vm: AlipayViewModel) {
    vm.mutableAccountState.emit(
        LoadSuccessAccount(
            vm.getSelectedAccount(),
            vm.isBalanceHidden()
        )
    )
}
