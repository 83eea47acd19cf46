/*
 * Runs one of several unrelated callbacks for AlipayScanFragment, chosen by type, each taking one
 * untyped argument that it casts to the type that kind expects. Kind 0 forwards a chosen region to
 * the state holder. Kind 1 builds the scan view model from a SavedStateHandle, the holder's
 * gateways and the config. Kind 2 renders the exchange-rate state into the widget, and kind 3
 * requests the camera permission. Any other value resets the scan on closing navigation events. An
 * argument of the wrong type for a kind throws ClassCastException.
 */
package alipay.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import events.RegionSelectedEvent
import events.ResetScanEvent
import kz.garroro.mobile.presentation.views.widgets.AlipayExchangeRateWidget
import alipay.model.Region
import s.GetAlipayOPayResultUseCase
import app.wallet.state.ExchangeRateSuccess as ExchangeRateLoaded
import app.wallet.state.ExchangeRateLoading
import app.wallet.state.ExchangeRateIdle
import app.wallet.state.ExchangeRateFailure
import scanstate.NavigationBack
import scanstate.NavigationClosed
import scanstate.NavigationDone
import intent.AlipayRegionIntent as NavigationEvent
import app.wallet.state.Started as PermissionStatus
import app.wallet.state.AlipayExchangeRateState as RegionUiState
import app.wallet.state.AccountViewModel as ScanStatus
import deeplink.DeepLinkHandler as TransferApi
import app.ui.widget.WidgetBinder as TransferRepository
import app.ui.receipt.ReceiptWidgetHolder as AccountResolverApi
import app.sellania.ContainerNavigator
import navigation.Saveable
import app.alipay2.AlipayViewModel2 as AlipayScanViewModel
import app.alipay4.AppConfig

/**
 * type is fixed at construction, so each instance always runs the same branch.
 */
class AlipayStateHandler(
    private val owner: AlipayScanFragment,
    private val type: Int
) : (Any?) -> Any {

    /**
     * Branches with only side effects return Unit, so every kind fits the Any return type.
     */
    override fun invoke(arg: Any?): Any {
        return when (type) {
            0 -> {
                val region = arg as Region
                owner.getStateHolder().send(RegionSelectedEvent(region))
                Unit
            }
            1 -> {
                val handle = arg as SavedStateHandle
                // Each holder.value read below goes through the same Lazy, which initialises on
                // its first access.
                val holder = owner.viewModelHolder as Lazy<AppConfig>
                // Dependencies are resolved when this runs, so the state holder and config must be
                // ready by then. Both lazyHolder.value casts use one object, which must be both
                // Saveable and ContainerNavigator.
                AlipayScanViewModel(
                    savedStateHandle = handle,
                    // Chosen: the region view model holds two gateways; the MPM one is
                    // ReceiptWidgetHolder's constructor type, so the decode use case gets the OPay one.
                    getAlipayOPayResult = GetAlipayOPayResultUseCase(owner.getStateHolder().opayGateway),
                    openAlipayEnterAmountUseCase = AccountResolverApi(owner.getStateHolder().alipayMpmGateway),
                    startOpayPaymentUseCase = TransferApi(holder.value.lazyHolder.value as Saveable),
                    alipayEventGateway = holder.value.settings,
                    startHowItWorksUseCase = TransferRepository(holder.value.lazyHolder.value as ContainerNavigator)
                )
            }
            2 -> {
                val uiState = arg as RegionUiState
                val state = uiState.selectedRegion
                // iconRes may be null; in that case defaultIconRes is used instead, so an existing
                // widget always gets an icon.
                val icon = state.iconRes

                // widget is null when binding or extraView is missing, and then every widget call
                // below does nothing.
                val widget = owner.binding?.extraView as AlipayExchangeRateWidget?

                if (icon != null) {
                    widget?.setIcon(icon)
                } else {
                    widget?.setIcon(state.defaultIconRes)
                }

                // Only a loaded rate makes the rate text visible, and it becomes visible before
                // the text is set. The other listed statuses set it to GONE, so it takes no layout
                // space.
                when (val rate = uiState.status) {
                    is ExchangeRateLoaded -> {
                        (widget?.binding?.quaternary as TextView?)?.visibility = View.VISIBLE
                        widget?.setExchangeRateText(rate.exchangeRate)
                    }
                    // Unavailable is Idle (the payment-code tab's twin, ActionHandler kind 3, hides the
                    // text for it); Failure, which the written status family adds, is chosen to hide it too.
                    ExchangeRateLoading, ExchangeRateIdle, ExchangeRateFailure -> {
                        (widget?.binding?.quaternary as TextView?)?.visibility = View.GONE
                    }
                }
                Unit
            }
            3 -> {
                val status = arg as ScanStatus
                // Only a Started status on tab 0 triggers the request, passing null as the second
                // argument; every other status or tab does nothing.
                if (status is PermissionStatus && status.tabIndex == 0) {
                    owner.permissionHandler?.requestPermissions(listOf("android.permission.CAMERA"), null)
                }
                Unit
            }
            else -> {
                // Other navigation events are accepted and ignored.
                val navEvent = arg as NavigationEvent
                if (navEvent is NavigationClosed || navEvent is NavigationBack || navEvent is NavigationDone) {
                    owner.getScanViewModel().send(ResetScanEvent)
                }
                Unit
            }
        }
    }
}
