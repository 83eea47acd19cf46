package app.alipay

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.chat.model2.DeepLink2
import app.dispatch3.ActivityTaskScheduler
import app.flow.async.BaseActivity
import app.model4.EnablableItem
import app.transfer.TransferParcelCreator
import miniapp.core.MiniAppRoute

/**
 * The native Alipay route: the link it came from is kept as [payload] (the Alipay flow reads its
 * "codeValue"). Opening it first asks for the location (FlowParamsCoroutine); the Alipay flow is
 * opened from that request's result.
 */
class AlipayNativeTarget(
    private val id: String,
    deepLink: DeepLink2?
) : MiniAppRoute(id, deepLink) {

    val payload: DeepLink2? = deepLink

    override fun getName() = id

    override fun prepareCallback(callback: EnablableItem?): EnablableItem? = callback

    override fun navigate(
        caller: Activity,
        isClearTask: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        val activity = caller as? BaseActivity ?: return
        (activity.actor as ActivityTaskScheduler).launchTask {
            FlowParamsCoroutine(activity, analyticData, this@AlipayNativeTarget, lazyOf(callback))
        }
    }

    /** Read back in this order by TransferParcelCreator kind 5. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(payload, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = TransferParcelCreator(5)
    }
}
