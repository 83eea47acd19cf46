/*
 * Routes a mini-app transfer action by sign-in state and lets the action travel inside a Parcel.
 * With an active session, navigate clears the current flow's transactions and hands itself to
 * launchSearch on a coroutine. Without one, it opens the mini-app through MiniAppRouter with a
 * TransfersAuthResultCallback that carries the deep link, analytics and transfer data.
 * writeToParcel and CREATOR must handle the four constructor fields in the same order.
 */
package app.parcels

import app.sheet.findBaseActivity
import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import deeplink.toDeepLinkParameters
import app.user.session.ServiceLocator
import app.user.session.UserSession
import app.navigation3.MiniAppRouter
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import kz.garroro.mobile.transfers.navigation.TransfersAuthResultCallback
import queryparams.buildAnalyticsParams as parseAnalyticsData
import queryparams.parseAuthFlows
import app.model4.EnablableItem as OnErrorCallback
import app.model4.OuterMode
import routing.findSingleActivity
import routing.launchCoroutine
import routing.launchSearch
import app.model16.TransferAnalyticsData

class AuthTransferMiniAppAction(
    private val miniAppName: String,
    val actionUrl: String,
    val targetName: String,
    private val transferData: TransferAnalyticsData?
) : NamedRoute(miniAppName, targetName) {

    /**
     * The given callback, null included, is wrapped in OuterMode, so this route does not return
     * the bare default.
     */
    override fun prepareCallback(defaultCallback: OnErrorCallback?): OnErrorCallback {
        return OuterMode(defaultCallback)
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
        // Returns silently when the caller has no base activity, so no route is opened.
        val source = caller.findBaseActivity() ?: return
        if ((ServiceLocator.get().userSession as UserSession).hasActiveSession()) {
            // With a session but no SingleActivity found, nothing happens; otherwise the predicate
            // matches every transaction, so all of them are removed before the search is launched.
            source.findSingleActivity()?.let { singleActivity ->
                (singleActivity as SingleActivity).currentFlow?.flowManager?.removeTransactions { true }
                singleActivity.launchCoroutine {
                    singleActivity.launchSearch(source, this@AuthTransferMiniAppAction, defaultCallback, analyticData)
                }
            }
        } else {
            // Without a session, the action URL is parsed into deep-link parameters three times:
            // as the callback target, for the analytics params under analyticsKey, and for the
            // auth flow items.
            MiniAppRouter.openMiniAppWithData(
                activity = source,
                appLinkOnError = TransfersAuthResultCallback(
                    actor = source.actor,
                    targetUrl = actionUrl.toDeepLinkParameters(),
                    clearTask = isBackRequired,
                    callerMode = defaultCallback,
                    targetAnalyticData = analyticData,
                    transferAnalyticsData = transferData
                ),
                analyticsData = analyticData.copy(
                    params = parseAnalyticsData(analyticsKey, actionUrl.toDeepLinkParameters().queryParameters)
                ),
                items = actionUrl.toDeepLinkParameters().queryParameters.parseAuthFlows()
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(miniAppName)
        dest.writeString(actionUrl)
        dest.writeString(targetName)
        dest.writeParcelable(transferData, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthTransferMiniAppAction> =
            object : Parcelable.Creator<AuthTransferMiniAppAction> {
                // Reads miniAppName, actionUrl, targetName and transferData in the order
                // writeToParcel wrote them; the three strings are non-null constructor values,
                // hence the !!.
                override fun createFromParcel(parcel: Parcel): AuthTransferMiniAppAction {
                    return AuthTransferMiniAppAction(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readParcelable(TransferAnalyticsData::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<AuthTransferMiniAppAction?> = arrayOfNulls(size)
            }
    }
}
