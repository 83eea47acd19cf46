/*
 * Routes to a share target as a mini-app route, reporting the package name as the mini-app name
 * and the target name as the display name. It parcels the two strings in that order. Navigating
 * launches through ActivityLauncher with the value EventDeleter.from builds from the caller
 * activity.
 */
package feature.share

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import analytics9.TargetAnalyticData
import app.model4.EnablableItem
import app.sheet.EventDeleter
import app.update3.ActivityLauncher
import miniapp.core.MiniAppRoute
import payment.parcel.ParcelableFactory

class ShareTargetActivityUiModel(
    val packageName: String?,
    val targetName: String,
) : MiniAppRoute(packageName, null) {

    override fun getMiniAppName() = packageName

    override fun getName() = targetName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(targetName)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableFactory<ShareTargetActivityUiModel>(27)
    }

    /**
     * Returns null for every item, a null item included.
     */
    override fun prepareCallback(item: EnablableItem?): EnablableItem? {
        return null
    }

    override fun navigate(
        caller: Activity,
        canGoBack: Boolean,
        item: EnablableItem?,
        targetAnalyticData: TargetAnalyticData,
        extras: Bundle?,
    ) {
        ActivityLauncher.launch(EventDeleter.from(caller))
    }
}
