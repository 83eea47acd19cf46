package alert

import analytics9.TargetAnalyticData
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.alert.ButtonAction
import app.flow.async.BaseActivity
import app.parcels.RETRY_ACTION
import app.ui.dialog.ViewUtils
import deeplink.DeepLinks
import actions.model.AsyncError
import kz.garroro.mobile.core.navigation.navigationUnit
import miniapp.core.MiniAppRoute

/**
 * The result of a transfer route's request error alert (TransferMiniAppAction, shown under
 * "alert_request_key" with the error's buttons and a retry button, app.parcels.addRetryButton):
 * - the retry button runs [route] again from [activity], with the same [analyticData];
 * - a button with a link opens that link's route, as the transfer launch's alert does
 *   (app.parcels.AlertResultListener);
 * - any result then takes the alert off the back stack.
 * [error] is the failure the alert shows; the result does not depend on it.
 */
@Suppress("UNUSED_PARAMETER")
fun onTransferAlertResult(
    result: Bundle,
    fragmentManager: FragmentManager,
    activity: BaseActivity,
    analyticData: TargetAnalyticData,
    route: MiniAppRoute,
    error: AsyncError,
) {
    val action = (ViewUtils.resultValue(result) as? ButtonAction)?.button?.action
    fragmentManager.popBackStack(ViewUtils.ALERT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    when {
        action?.label == RETRY_ACTION -> route.open(activity, false, null, analyticData, null)
        !action?.url.isNullOrEmpty() ->
            navigationUnit.manager.resolve(DeepLinks.parse(action!!.url!!))?.open(activity, false, null, analyticData)
    }
}
