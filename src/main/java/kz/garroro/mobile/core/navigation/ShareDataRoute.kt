/*
 * Handles share actions by turning the URL's text parameter into a plain-text send intent offered
 * through the system chooser. The route wraps the incoming URL in a ShareDataTarget, whose launch
 * does anything only when the caller resolves to an activity. The target writes just that URL when
 * parceled, and CREATOR reads it back to rebuild it.
 */
package kz.garroro.mobile.core.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import java.net.URLDecoder
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap

class ShareDataRoute : Route(arrayOf(
    "action://system/share/*",
    "action://system/share"
)) {
    /**
     * Zero means no navigation item, and the private setter keeps it fixed from outside this
     * class.
     */
    override var navigationItemId = 0
        private set

    public override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return ShareDataTarget(targetUrl)
    }

    class ShareDataTarget(val url: UrlWrap?) : Target(0, R.string.update) {
        private val log = Log(this)

        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            try {
                val activity = caller.asActivity()
                if (activity != null) {
                    // The text parameter is URL-encoded in the action URL, so it is decoded as
                    // UTF-8 before sharing.
                    val textToShare = URLDecoder.decode(url?.getParameter("text"), ENCODING)
                    val sharingIntent = Intent()
                    sharingIntent.action = Intent.ACTION_SEND
                    sharingIntent.type = "text/plain"
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, textToShare)
                    // Request code 15 is what the activity receives back in its result callback;
                    // if no app can take the chooser, the ActivityNotFoundException is logged
                    // below instead of propagating.
                    activity.startActivityForResult(Intent.createChooser(sharingIntent, Res.string(R.string.share)), 15)
                }
            } catch (e: ActivityNotFoundException) {
                log.error(Exception("No Activity found to handle for url $url", e))
            }
        }

        override val name: String
            get() = "shareData"

        /**
         * Only the URL is written, so CREATOR reads exactly one parcelable to rebuild the target.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(url, flags)
        }

        companion object {
            private const val ENCODING = "UTF-8"

            @JvmField
            val CREATOR: Parcelable.Creator<ShareDataTarget?> = object : Parcelable.Creator<ShareDataTarget?> {
                override fun createFromParcel(parcel: Parcel): ShareDataTarget {
                    return ShareDataTarget(
                        parcel.readParcelable<UrlWrap?>(UrlWrap::class.java.classLoader))
                }

                override fun newArray(size: Int): Array<ShareDataTarget?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
