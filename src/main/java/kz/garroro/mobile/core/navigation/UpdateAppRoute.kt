/*
 * Sends the user to the app's store page; both the update action URL and the store URL itself
 * route here. The target ignores the incoming URL and opens the fixed store link with an
 * ACTION_VIEW intent. If nothing can handle that intent, it logs the failure instead of crashing.
 */
package kz.garroro.mobile.core.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.utils.UrlWrap

class UpdateAppRoute : Route(arrayOf(
    "action://app/update",
    playMarketGarroroUrl
)) {
    override var navigationItemId = 0
        private set

    public override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return UpdateAppTarget()
    }

    class UpdateAppTarget : Target(0, R.string.update) {
        private val log = Log(this)

        protected override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            try {
                // A null context skips the launch without logging.
                val context = caller.context
                context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playMarketGarroroUrl)))
            } catch (e: ActivityNotFoundException) {
                log.error(Exception(String.format("No Activity found to handle for url %s", Uri.parse(playMarketGarroroUrl)), e))
            }
        }

        override val name: String
            get() = "updateApp"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The target has no state, so it writes a single int; createFromParcel reads and
            // discards it so the reads stay aligned with the writes.
            dest.writeInt(42)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UpdateAppTarget?> = object : Parcelable.Creator<UpdateAppTarget?> {
                override fun createFromParcel(parcel: Parcel): UpdateAppTarget {
                    parcel.readInt()
                    return UpdateAppTarget()
                }

                override fun newArray(size: Int): Array<UpdateAppTarget?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * Serves as both a route pattern and the launched URI, so changing it changes matching and
         * destination together.
         */
        private const val playMarketGarroroUrl = "https://play.google.com/store/apps/details?id=kz.garroro.mobile"
    }
}
