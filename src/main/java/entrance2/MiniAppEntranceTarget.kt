/*
 * A mini-app route that, when navigated, opens the entrance dialog with its deep link unless a
 * user session is already active. It carries a mini-app name, a display name and a target link,
 * and writes all three to a parcel.
 */
package entrance2

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.chat.model2.DeepLink2
import app.event.EntranceAnalyticsData
import app.model4.EnablableItem
import app.parcelable.ModelCreator
import app.sheet.EventDeleter
import app.user.session.UserSession
import miniapp.core.MiniAppRoute

/**
 * Entrance target for mini-app navigation
 */
class MiniAppEntranceTarget : MiniAppRoute {

    private val displayName: String

    private val target: DeepLink2?
    private val name: String?

    constructor(target: DeepLink2?, name: String?, targetName: String) : super(name, null) {
        // name goes both to the superclass and to getMiniAppName. targetName is what getName
        // returns.
        this.name = name
        this.displayName = targetName
        this.target = target
    }

    /**
     * Returns null for any item, including null.
     */
    override fun prepareCallback(item: EnablableItem?): EnablableItem? {
        return null
    }

    override fun getMiniAppName(): String? {
        return this.name
    }

    override fun getName(): String {
        return this.displayName
    }

    override fun navigate(
        caller: Activity,
        enabled: Boolean,
        item: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        // With an active session, navigating does nothing and no dialog opens.
        if ((EntranceComponentHolder.component.appSettings as UserSession).hasActiveSession()) {
            return
        }

        // The dialog opens only when a base activity can be found from the caller. It passes no
        // callback, so a dialog already shown gets a null callback.
        val activity = EventDeleter.findBaseActivity(caller)
        if (activity != null) {
            EntranceDialogs.showEntranceDialog(
                activity,
                null,
                entranceAnalyticsData = EntranceAnalyticsData(analyticData),
                targetUrl = target
            )
        }
    }

    /**
     * Written as name, then display name, then target. Whatever reads this parcel has to take the
     * fields in that same order.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(this.name)
        dest.writeString(this.displayName)
        dest.writeParcelable(this.target, i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MiniAppEntranceTarget?> = ModelCreator(20) as Parcelable.Creator<MiniAppEntranceTarget?>
    }
}
