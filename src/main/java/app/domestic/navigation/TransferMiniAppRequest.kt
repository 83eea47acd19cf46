/*
 * Describes a transfers mini app route that can be parcelled and that, when navigated to,
 * schedules its launch on the caller's actor. It carries the route name, the mini app name,
 * analytics params, the parsed launch link and the transfer user data. SubmitTransferCoroutine
 * reads the link, the user data and the mini app name when it submits.
 */
package app.domestic.navigation

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.actions3.PlatformActionRunner
import app.chat.model2.AppUtils
import app.chat.model2.DeepLink2
import app.currency3.TransferAnalyticsData
import app.dispatch3.ActivityTaskScheduler
import app.model4.EnablableItem
import app.model4.OuterMode
import app.parcel.creators.ParcelableCreator
import app.sheet.EventDeleter
import miniapp.core.MiniAppRoute

class TransferMiniAppRequest(private val name: String, private val miniAppName: String, val params: TargetAnalyticData?, val launchOptions: DeepLink2?, val userData: TransferAnalyticsData?) : MiniAppRoute(miniAppName, null) {
    /**
     * The form the transfers route builds it in (TransfersMiniAppRoute, own accounts as a bottom sheet):
     * the link as text, then the analytics data. The link is parsed as the route's links are.
     */
    constructor(name: String, miniAppName: String, url: String, params: TargetAnalyticData, userData: TransferAnalyticsData?) :
        this(name, miniAppName, params, AppUtils.parseDeepLink(url), userData)

    override fun getName() = name
    /**
     * The given config, even null, is wrapped in a new OuterMode.
     */
    override fun prepareCallback(deserializationConfig: EnablableItem?): EnablableItem? {
        return OuterMode(deserializationConfig)
    }
    /**
     * Nothing happens when EventDeleter finds no caller activity or the caller has no actor.
     * Otherwise a PlatformActionRunner holding this route and the navigation arguments is posted
     * to that actor.
     */
    override fun navigate(activity: Activity, forceRefresh: Boolean, analyticsData: EnablableItem?, flowActivity: TargetAnalyticData, dataModule: Bundle?) {
        val callerActivity = EventDeleter.resolveCaller(activity)
        if (callerActivity != null) {
            val actor = callerActivity.actor
            if (actor != null) {
                val analyticData = PlatformActionRunner(1, analyticsData, activity, flowActivity, this, forceRefresh)
                (actor as ActivityTaskScheduler).postTask(analyticData)
            }
        }
    }
    /**
     * Fields are written in the order miniAppName, name, params, launchOptions, userData, with
     * miniAppName before name. Reading them back must follow the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(miniAppName)
        dest.writeString(name)
        dest.writeParcelable(params, flags)
        dest.writeParcelable(launchOptions, flags)
        dest.writeParcelable(userData, flags)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferMiniAppRequest> = ParcelableCreator(4) as Parcelable.Creator<TransferMiniAppRequest>
    }
}
