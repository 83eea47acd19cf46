/*
 * Requests the payment state once and shows it on the main thread. A saved flag chooses between
 * the per-account request and the region-only request. For a loading state or a payment code, it
 * waits recallAfter seconds and then sends RefreshPressed to the view model. A thank-you page is
 * shown with no refresh after it. A Failure shows the error, an exception shows the empty state,
 * and cancellation ends the call quietly.
 */
package app.alipay2

import alipay.model.LoadingState
import alipay.model.PaymentCode
import alipay.model.ThankYouPage
import app.ui.events.RefreshPressed
import app.wallet.state.IdleRegionState
import base.error.Failure
import base.error.Success
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Requests the current Alipay state once, shows it on the main thread and, for a pending
 * state, asks the view model to reload after the delay given with the state.
 */
internal suspend fun CoroutineScope.observeResult(vm: AlipayViewModel) {
    try {
        val enabled = vm.savedState.get<Boolean>("alipayAccountsEnabled")
        // Only an explicit true picks the per-account request; null or false falls back to the
        // region-only one.
        val alipayState = if (enabled == true) {
            vm.getAlipayStaticQrUseCaseV2.alipayOpayGateway.generateQrCodeForAccount(
                vm.getSelectedRegion().defaultRegion,
                vm.getSelectedAccount()?.accountType
            )
        } else {
            vm.getAlipayStaticQrUseCase.alipayOpayGateway.generateQrCode(
                vm.getSelectedRegion().defaultRegion
            )
        }
        when (alipayState) {
            is Success -> {
                when (val alipay = alipayState.data) {
                    is LoadingState -> {
                        withContext(Dispatchers.Main) { showLoading(vm) }
                        // A cancelled job stops here instead of waiting for another refresh.
                        if (!isActive) return
                        // recallAfter is read as seconds, so a value of 5 waits five seconds
                        // before the refresh.
                        delay(alipay.recallAfter.toDuration(DurationUnit.SECONDS))
                        vm.handleIntent(RefreshPressed)
                    }

                    is PaymentCode -> {
                        // Comparing with the stored code sends a new code through ShowBillingJob
                        // only once; a repeat goes to the branch below.
                        if (alipay.paymentCode != vm.savedState.get<String>("lastPaymentCode")) {
                            vm.savedState.set("lastPaymentCode", alipay.paymentCode)
                            withContext(Dispatchers.Main) { ShowBillingJob(vm, alipay) }
                        } else {
                            // The same code is shown again only while no region is selected.
                            if (vm.regionState.value == IdleRegionState) {
                                withContext(Dispatchers.Main) { ShowBillingJob2(vm, alipay) }
                            }
                        }
                        if (!isActive) return
                        delay(alipay.recallAfter.toDuration(DurationUnit.SECONDS))
                        vm.handleIntent(RefreshPressed)
                    }

                    is ThankYouPage -> {
                        // No delay or refresh follows, so polling ends at this state.
                        withContext(Dispatchers.Main) { ShowBillingMessageJob(vm, alipay) }
                    }
                }
            }

            is Failure -> {
                withContext(Dispatchers.Main) { ShowErrorJob(vm, alipayState) }
            }
        }
    } catch (e: CancellationException) {
        // The load job was cancelled; nothing is left to do.
    } catch (e: Exception) {
        // Any other exception, including one from the gateway call, shows the empty state instead
        // of propagating.
        withContext(Dispatchers.Main) { ShowEmptyStateJob(vm) }
    }
}
