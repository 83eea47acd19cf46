package routing

import analytics9.TargetAnalyticData
import app.flow.async.BaseActivity
import app.model4.EnablableItem
import app.model4.OuterMode
import app.parcels.AuthTransferMiniAppAction
import app.parcels.TransferFlowLaunchCoroutine
import kotlinx.coroutines.coroutineScope

/**
 * Opens [action]'s transfer mini app on this host (the SingleActivity) for [source]:
 * TransferFlowLaunchCoroutine waits for the mini app's transfer request, then launches the transfer
 * flow from [source]'s host, or shows the request's error alert. The arguments are the coroutine's
 * own (host, route, caller, the caller's mode, analytics); a null mode becomes OuterMode(), as in
 * BaseActivity.startFlow. It runs in the caller's coroutine, whose actor the request waits on.
 */
suspend fun BaseActivity.launchSearch(
    source: BaseActivity,
    action: AuthTransferMiniAppAction,
    mode: EnablableItem?,
    analyticData: TargetAnalyticData,
) = coroutineScope {
    TransferFlowLaunchCoroutine(this@launchSearch, action, source, mode ?: OuterMode(), analyticData).invoke(this)
}
