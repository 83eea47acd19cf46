/*
 * Emits a loading account state, then, with a known location, calls the gateway's launch and, on
 * success, saves the matching account, emits success and keeps the result as config.
 */
package app.alipay2

import alipay.model.AlipayLaunchResult
import alipay.model.AlipayLocationAccess
import app.wallet.state.LoadingAmount
import app.wallet.state.LoadSuccessAccount
import base.error.Success
import kotlinx.coroutines.CoroutineScope

/**
 * Reloads the Alipay accounts for the given location, keeps the selected account
 * and stores the loaded result.
 */
internal suspend fun CoroutineScope.loadAccounts(vm: AlipayViewModel, location: AlipayLocationAccess?, launchData: String?) {
    vm.mutableAccountState.emit(
        LoadingAmount(vm.getSelectedAccount(), vm.isBalanceHidden())
    )

    // Without a location no request is made and the loading state emitted above stays.
    if (location == null) return
    val alipayState = vm.launchAlipayUseCase.alipayOpayGateway.launchPayment(
        location.latitude,
        location.longitude,
        location.enabled,
        location.tracked,
        launchData,
        true
    )
    if (alipayState is Success) {
        val x = (alipayState.data as AlipayLaunchResult).accounts
        // If accounts is null or no account type matches, null is saved as the selection.
        val newAccount =
            x?.firstOrNull { it.accountType == vm.getSelectedAccount()?.accountType }
        vm.savedState.set("selectedAccount", newAccount)
        vm.mutableAccountState.emit(
            LoadSuccessAccount(vm.getSelectedAccount(), vm.isBalanceHidden())
        )
        vm.config = alipayState.data as AlipayLaunchResult
    }
}
