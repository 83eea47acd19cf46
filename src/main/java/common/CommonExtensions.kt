package common

import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import app.keys2.ParcelHelpers
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.mobile.common.Log

/**
 * The common helpers under the holder name the payment page calls them by (PaymentPageFragment):
 * - [setResultListener]: listen for [key] results sent to the flow activity, for as long as [owner] lives
 *   (ParcelHelpers.setFragmentResultListener, as AlipayFragment registers the same OPay result);
 * - [logger]: the app's log tagged with [owner]'s class (app.logging.logger).
 */
object CommonExtensions {

    @JvmStatic
    fun setResultListener(activity: FlowActivity, key: String, owner: LifecycleOwner, listener: FragmentResultListener) =
        ParcelHelpers.setFragmentResultListener(activity, key, owner, listener)

    @JvmStatic
    fun logger(owner: Any): Log = Log(owner)
}
