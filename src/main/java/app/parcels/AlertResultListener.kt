package app.parcels

import analytics9.TargetAnalyticData
import androidx.fragment.app.FragmentManager
import app.alert.ButtonAction
import app.flow.async.BaseActivity
import app.ui.dialog.ViewUtils
import deeplink.DeepLinks
import kz.garroro.mobile.core.navigation.navigationUnit

/**
 * Listens for the result of an error alert shown with ViewUtils.show (so it stands in the back
 * stack under "alert_tag"): a pressed button with a link opens that link's route from [activity]
 * with [analyticData]; every result then takes the alert off the back stack. [kind] 0 is the
 * transfer feature's load error (TransferFeatureFlow).
 */
class AlertResultListener(
    private val fragmentManager: FragmentManager,
    private val activity: BaseActivity,
    private val analyticData: TargetAnalyticData,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val url = (result as? ButtonAction)?.button?.action?.url
        if (!url.isNullOrEmpty()) {
            navigationUnit.manager.resolve(DeepLinks.parse(url))?.open(activity, false, null, analyticData)
        }
        fragmentManager.popBackStack(ViewUtils.ALERT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}

/** The same listener under the name TransferFlowLaunchCoroutine uses (kind 1: the transfer launch's error alert). */
typealias ActionCallback = AlertResultListener
