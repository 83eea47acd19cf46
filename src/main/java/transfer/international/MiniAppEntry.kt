/*
 * A Parcelable mini app route that carries launch, deep link and payment analytics data. When
 * navigated to, it posts a PlatformActionRunner to the calling activity's actor.
 */
package transfer.international

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.actions3.PlatformActionRunner
import app.dispatch.TaskDispatcher
import app.miniapp4.ServiceLocator
import app.model4.EnablableItem
import app.model4.OuterMode
import app.payment.util.ModelCreator
import analytics9.TargetAnalyticData
import analytics11.TransferAnalyticsData
import app.chat.model2.DeepLink2 as DeepLink
import app.lanlerex.KoinOwner
import app.lanlerex.KoinScope
import miniapp.core.MiniAppRoute
import app.flow.async.BaseActivity

class MiniAppEntry(
    private val name: String,
    private val miniAppName: String,
    val launchData: TargetAnalyticData?,
    val analyticsData: DeepLink?,
    val paymentInfo: TransferAnalyticsData?
) : MiniAppRoute(miniAppName, null), KoinOwner {
    override fun prepareCallback(inner: EnablableItem?): EnablableItem? {
        // Wraps the given item in OuterMode, even when that item is null, so the result is never
        // null.
        return OuterMode(inner)
    }

    override fun getMiniAppName(): String {
        return miniAppName
    }

    override fun getName(): String {
        return name
    }

    override fun getKoin(): KoinScope {
        // The Koin scope comes from ServiceLocator's analytics service, not from this entry's
        // fields.
        return ServiceLocator.getAnalyticsService()
    }

    override fun navigate(
        caller: Activity,
        allowEmptyResult: Boolean,
        scope: EnablableItem?,
        analyticData: TargetAnalyticData,
        config: Bundle?
    ) {
        // Navigation happens only when the caller is a BaseActivity with a non-null actor; any
        // other caller returns without doing anything and without reporting it.
        val activity = caller as? BaseActivity
        if (activity != null) {
            val actor = activity.actor
            if (actor != null) {
                // The runner captures the scope, caller, analytics data, this entry and
                // allowEmptyResult, and is handed to the actor as a TaskDispatcher task.
                val action = PlatformActionRunner(
                    2,
                    scope,
                    caller,
                    analyticData,
                    this,
                    allowEmptyResult
                )
                (actor as TaskDispatcher).postTask(action)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // miniAppName is written before name, the reverse of the constructor order, and the three
        // nullable Parcelables follow; CREATOR must read them back in this order.
        dest.writeString(miniAppName)
        dest.writeString(name)
        dest.writeParcelable(launchData, flags)
        dest.writeParcelable(analyticsData, flags)
        dest.writeParcelable(paymentInfo, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MiniAppEntry> = ModelCreator(22) as Parcelable.Creator<MiniAppEntry>
    }
}
