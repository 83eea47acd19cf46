/*
 * Hands its URL to whatever app handles an ACTION_VIEW intent instead of opening an in-app flow,
 * and parcels only that URL.
 */
package kz.garroro.mobile.core.navigation.targets.business

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.utils.UrlWrap

class BusinessTarget(val url: UrlWrap?) : Target(navigationItemId = 0, titleRes = R.string.update) {

    override val name: String
        get() = "business"

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // A null url, or an actor with no context, makes the launch do nothing; clearFlows and
        // isFirstLaunch are not used.
        url?.also {
            caller.context?.startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse(it.toString())
            ))
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessTarget> = object : Parcelable.Creator<BusinessTarget> {
            // Reads back the single value that writeToParcel wrote, which may be null.
            override fun createFromParcel(source: Parcel) = BusinessTarget(
                url = source.readParcelable(UrlWrap::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<BusinessTarget?> = arrayOfNulls(size)
        }
    }
}
