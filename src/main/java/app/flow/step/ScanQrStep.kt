/*
 * A mini-app route for a flow step is parcelled as deep link, flow id and title, and restored by
 * the ParcelFactory creator numbered 26. When the route is navigated, it turns its deep link into
 * a PaymentFlowAction and posts it through the caller's EventDeleter. The companion's
 * sendScanResult posts a fragment result telling the flow to resume the camera, but only when the
 * scanned text equals a string resource.
 */
package app.flow.step

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2 as DeepLink
import app.flow.async.BaseActivity
import app.flow.host.FlowActivities
import app.sheet.EventDeleter
import app.model4.EnablableItem
import app.parcel3.ParcelFactory
import app.sheet.resolvePresentMode
import app.image3.BundleUtils
import miniapp.core.MiniAppRoute

class ScanQrStep(
    val payload: DeepLink?,
    val flowId: String,
    name: String
) : MiniAppRoute(flowId, payload) {

    /**
     * Taken from the constructor's name argument, this value is returned by getName and written
     * last by writeToParcel.
     */
    val title: String = name

    override fun prepareCallback(callback: EnablableItem?): EnablableItem? {
        return resolvePresentMode(payload, null, callback)
    }

    override fun getMiniAppName(): String = flowId

    override fun getName(): String = title

    override fun navigate(
        caller: Activity,
        layer: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        // If payload is null, nothing happens. If EventDeleter.fromActivity returns null, the ?.
        // call also skips posting the action.
        payload?.toString()?.also { link ->
            val flowActivity = FlowActivities.fromActivity(caller)
            EventDeleter.fromActivity(caller)?.postTask(
                PaymentFlowAction(
                    flowActivity,
                    link,
                    analyticData,
                    this,
                    caller,
                    0,
                )
            )
        }
    }

    /**
     * The order is payload, flowId, title, and the creator numbered 26 must read the fields back
     * in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(payload, flags)
        dest.writeString(flowId)
        dest.writeString(title)
    }

    companion object {

        @JvmStatic
        fun sendScanResult(baseActivity: BaseActivity, result: String) {
            // Only an exact match with the resource string goes on, and any other scan result is
            // ignored.
            if (result == baseActivity.getString(R.string.deeplink_host_flow_identify)) {
                // The flow activity is only checked for being non-null, so the result is posted
                // only while the activity belongs to a flow.
                FlowActivities.fromActivity(baseActivity)?.let { flowActivity ->
                    baseActivity.supportFragmentManager.setFragmentResult(
                        "FLOW_RESULT_SCAN_QR",
                        BundleUtils.bundleOf("FLOW_RESULT_RESUME_CAMERA" to true)
                    )
                }
            }
        }

        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ScanQrStep> = ParcelFactory(26)
    }

}
