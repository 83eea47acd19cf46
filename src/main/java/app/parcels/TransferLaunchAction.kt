/*
 * Starts a transfer process from a launch URL in two stages. navigate runs the suspend function
 * transferProcess on the base activity's actor; transferProcess fetches LaunchTransferData and
 * then calls launchTransferProcess here. launchTransferProcess builds and starts a
 * TransferProcessFlow from the current flow, the launch data and the URL's query parameters. The
 * Parcel form stores the fields in an order that CREATOR reads back, with isNested as an int.
 */
package app.parcels

import app.sheet.findBaseActivity
import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.flow.async.BaseActivity
import deeplink.toDeepLinkParameters
import kotlinx.coroutines.launch
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import kz.garroro.mobile.transfers.flow.TransferFlow
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import app.callback.ErrorLogger
import miniapp.core.NavigationConstants
import miniapp.core.RouteDefaults
import app.model4.EnablableItem as OnErrorCallback
import app.model4.OuterMode
import app.call.status.getLastFlowTarget
import targets.resolveActivityTarget
import app.model16.TransferAnalyticsData
import app.transfer.model3.LaunchTransferData

class TransferLaunchAction(
    val launchUrl: String,
    private val miniAppName: String,
    val targetName: String,
    val transferParams: TransferAnalyticsData?,
    val isNested: Boolean
) : NamedRoute(miniAppName, targetName) {

    /**
     * A null default falls back to RouteDefaults.defaultTabOptions rather than being wrapped in
     * OuterMode.
     */
    override fun prepareCallback(defaultCallback: OnErrorCallback?): OnErrorCallback {
        return defaultCallback ?: RouteDefaults.defaultTabOptions
    }

    override fun getMiniAppName(): String {
        return miniAppName
    }

    override fun navigate(
        caller: Activity,
        isBackRequired: Boolean,
        defaultCallback: OnErrorCallback?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        val baseActivity = caller.findBaseActivity() ?: return
        // If the base activity has no actor, no transfer is launched; isBackRequired is passed on
        // as the showErrorAlert argument.
        baseActivity.actor?.execute {
            baseActivity.actor.launchTask {
                transferProcess(this@TransferLaunchAction, analyticData, caller, defaultCallback, isBackRequired)
            }
        }
    }

    /**
     * The write order differs from the constructor's order; createFromParcel reads in this write
     * order and reorders only when calling the constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(miniAppName)
        dest.writeString(targetName)
        dest.writeString(launchUrl)
        dest.writeParcelable(transferParams, flags)
        dest.writeInt(if (isNested) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferLaunchAction> =
            object : Parcelable.Creator<TransferLaunchAction> {
                override fun createFromParcel(parcel: Parcel): TransferLaunchAction {
                    val miniAppName = parcel.readString()!!
                    val targetName = parcel.readString()!!
                    val launchUrl = parcel.readString()!!
                    val transferParams =
                        parcel.readParcelable<TransferAnalyticsData>(TransferAnalyticsData::class.java.classLoader)
                    // Any nonzero int reads as true, matching the 1 or 0 written above.
                    val isNested = parcel.readInt() != 0
                    return TransferLaunchAction(launchUrl, miniAppName, targetName, transferParams, isNested)
                }

                override fun newArray(size: Int): Array<TransferLaunchAction?> = arrayOfNulls(size)
            }

        internal val logger = ErrorLogger(TransferLaunchAction::class)

        internal fun launchTransferProcess(
            action: TransferLaunchAction,
            baseActivity: BaseActivity,
            launchData: LaunchTransferData,
            showErrorAlert: Boolean,
            analyticData: TargetAnalyticData,
            transferParams: TransferAnalyticsData?,
        ) {
            val activity = baseActivity as SingleActivity
            // fallback becomes backToParent and is true only when the flow on screen is a
            // TransferFlow.
            val fallback = activity.currentFlow is TransferFlow
            // showErrorAlert also becomes clearTask below.
            val keepCurrentFlow = activity.currentFlow is TransferProcessFlow || showErrorAlert
            // prefilled when the target account has either an account id or a requisite value
            val cardDetailsPrefilled = !(launchData.targetAccount?.accountId.isNullOrBlank() && launchData.targetAccount?.requisiteValue.isNullOrBlank())
            // present and, further down, resultkey are read from the launch URL's query
            // parameters.
            val present = action.launchUrl?.toDeepLinkParameters()?.getParameter("present")
            val prefillKey = NavigationConstants.BOTTOM_SHEET

            // For present=bottomsheet, the flow reports back to the last target of the current
            // flow, or to a new OuterMode when there is none. Any other value, null included,
            // wraps the activity's resolved target.
            val callbackMethod = if (present == "bottomsheet") {
                (activity.findBaseActivity() as SingleActivity?)?.currentFlow?.getLastFlowTarget() ?: OuterMode()
            } else {
                OuterMode(activity.resolveActivityTarget())
            }
            baseActivity.createFlow(TransferProcessFlow::class.java, callbackMethod, keepCurrentFlow, action.miniAppName) {
                // With accountId "" and requisiteValue null, cardDetailsPrefilled is false; with
                // accountId "42" it is true; a null targetAccount gives false. A null
                // transferParams leaves transferAnalyticData null. init runs before
                // start(analyticData).
                init(
                    launchTransferData = launchData,
                    transferAnalyticData = transferParams?.copy(transferCategory = launchData.category.name, cardDetailsPrefilled = cardDetailsPrefilled, launchAnalyticsData = launchData.analyticsData),
                    backToParent = fallback,
                    clearTask = showErrorAlert,
                    presentMode = present,
                    resultKey = action.launchUrl?.toDeepLinkParameters()?.getParameter("resultkey"),
                    shouldUseCategoryDs = action.isNested,
                )
                start(analyticData)
            }
        }
    }
}
