package kz.garroro.mobile.core.navigation

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2
import app.model4.EnablableItem
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.utils.KParcelable
import miniapp.core.MiniAppRoute

/**
 * A route of the navigation manager's table, as the mini-app route its deep-link callers open: the
 * target it built for the link is launched on the calling activity's actor.
 */
class TargetRoute(
    val target: Target,
    val link: DeepLink2?
) : MiniAppRoute(target.name, link) {

    override fun getName(): String = target.name

    override fun prepareCallback(item: EnablableItem?): EnablableItem? = item

    override fun navigate(
        activity: Activity,
        forResult: Boolean,
        item: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        (activity as? BaseActivity)?.let { target.launch(it.actor) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(target, flags)
        dest.writeParcelable(link, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TargetRoute> = KParcelable.creator {
            TargetRoute(
                it.readParcelable<Target>(Target::class.java.classLoader)!!,
                it.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
            )
        }
    }
}
