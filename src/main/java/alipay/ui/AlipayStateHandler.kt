package alipay.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import events.RegionSelectedEvent
import events.ResetScanEvent
import kz.garroro.mobile.presentation.views.widgets.AlipayExchangeRateWidget
import alipay.model.Region
import repository.AccountRepository
import resolver.AccountResolverApi
import scanstate.ExchangeRateLoaded
import scanstate.ExchangeRateLoading
import scanstate.ExchangeRateUnavailable
import scanstate.NavigationBack
import scanstate.NavigationClosed
import scanstate.NavigationDone
import scanstate.NavigationEvent
import scanstate.PermissionStatus
import scanstate.RegionUiState
import scanstate.ScanStatus
import transfer.TransferApi
import transferdata.TransferRepository
import viewmodel.AlipayScanViewModel

/**
 * One class for several one-argument callbacks chosen by type. Each branch casts arg and throws if
 * it is the wrong type.
 */
class AlipayStateHandler(
    private val owner: AlipayScanFragment,
    private val type: Int
) : (Any?) -> Any {

    override fun invoke(arg: Any?): Any {
        return when (type) {
            0 -> {
                val region = arg as Region
                owner.getStateHolder().send(RegionSelectedEvent(region))
                Unit
            }
            1 -> {
                val handle = arg as SavedStateHandle
                val holder = owner.viewModelHolder
                // Both transfer objects are built from the same alipayApi value held by the owner.
                AlipayScanViewModel(
                    savedStateHandle = handle,
                    accountRepository = AccountRepository(owner.getStateHolder().accountSource),
                    accountResolverApi = AccountResolverApi(owner.getStateHolder().resolverSource),
                    transferApi2 = TransferApi(holder.value.alipayApi.value),
                    sessionManager = holder.value.sessionManager,
                    transferRepository2 = TransferRepository(holder.value.alipayApi.value)
                )
            }
            2 -> {
                val uiState = arg as RegionUiState
                val state = uiState.region
                val icon = state.iconRes

                val widget = owner.binding?.exchangeRateWidget as AlipayExchangeRateWidget?

                if (icon != null) {
                    widget?.setIcon(icon)
                } else {
                    widget?.setIcon(state.defaultIconRes)
                }

                // The rate text is shown only once it has loaded; while loading or unavailable it
                // is removed from the layout.
                when (val rate = uiState.exchangeRate) {
                    is ExchangeRateLoaded -> {
                        (widget?.binding?.rateText as TextView?)?.visibility = View.VISIBLE
                        widget?.setExchangeRateText(rate.text)
                    }
                    ExchangeRateLoading, ExchangeRateUnavailable -> {
                        (widget?.binding?.rateText as TextView?)?.visibility = View.GONE
                    }
                }
                Unit
            }
            3 -> {
                val status = arg as ScanStatus
                // Camera permission is requested only for a PermissionStatus with code 0. Other
                // statuses are ignored.
                if (status is PermissionStatus && status.code == 0) {
                    owner.permissionHandler?.requestPermissions(listOf("android.permission.CAMERA"), null)
                }
                Unit
            }
            else -> {
                val navEvent = arg as NavigationEvent
                // Close, back and done all reset the scan, so a later visit starts fresh.
                if (navEvent is NavigationClosed || navEvent is NavigationBack || navEvent is NavigationDone) {
                    owner.getScanViewModel().send(ResetScanEvent)
                }
                Unit
            }
        }
    }
}
