/*
 * Lets a mini-app route open a stored link with whatever activity handles ACTION_VIEW. navigate
 * ignores its flag, item, analytics data and bundle. When a link is present, it starts an intent
 * built from the link's string form; with no link it does nothing. writeToParcel stores the link
 * before the mini-app name, so a reader must take them back in that order.
 */
package app.navigation2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.chat.model2.DeepLink2
import app.model4.EnablableItem
import kz.garroro.mobile.GarroroKzApp
import miniapp.core.MiniAppRoute
import payment.parcel.ParcelableFactory

class WebLinkAction(miniAppName: String, private val url: DeepLink2?) : MiniAppRoute(miniAppName, null) {

    override fun getName(): String = GarroroKzApp.context.getString(R.string.auth_biometric_app_web)

    override fun prepareCallback(item: EnablableItem?): EnablableItem? {
        return null
    }

    override fun navigate(caller: Activity, flag: Boolean, item: EnablableItem?, analyticData: TargetAnalyticData,
                          bundle: Bundle?) {
        url?.let {
            // Throws ActivityNotFoundException, uncaught here, when no activity handles the
            // intent.
            caller.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.toString())))
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
        dest.writeString(getMiniAppName())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebLinkAction> = ParcelableFactory<WebLinkAction>(6)
    }
}
