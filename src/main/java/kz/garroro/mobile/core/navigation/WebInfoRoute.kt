/*
 * Opens web info pages inside the app: any path on the default domain becomes a WebInfoTarget that
 * starts a WebInfoPageFlow for that URL. The target carries its URL and menu item id across
 * parceling. Launching it needs a SingleActivity caller and a non-null URL.
 */
package kz.garroro.mobile.core.navigation

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.common.webinfo.WebInfoPageFlow
import kz.garroro.mobile.utils.UrlWrap

class WebInfoRoute : Route(arrayOf(
    "",
    "/*"
)) {
    override val navigationItemId: Int = R.id.navigation_item_web_info

    public override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return WebInfoTarget(navigationItemId, targetUrl)
    }

    class WebInfoTarget(navigationItemId: Int, val url: UrlWrap?) : Target(navigationItemId, R.string.update) {
        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            // The launch goes ahead only when checkNotNull yields the activity and URL pair; a
            // null result skips it.
            checkNotNull(caller.asSingleActivity(), url)?.let { (activity, url) ->
                activity.flowController.createFlow(WebInfoPageFlow::class.java, clearFlows)?.apply {
                    initConfiguration(url, WebInfoPageFlow.config)
                    start()
                }
            }
        }

        override val name: String
            get() = "webInfo"

        /**
         * The write order, URL first and then item id, must match the read order in
         * createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(url, flags)
            dest.writeInt(navigationItemId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WebInfoTarget?> = object : Parcelable.Creator<WebInfoTarget?> {
                override fun createFromParcel(parcel: Parcel): WebInfoTarget {
                    val url = parcel.readParcelable<UrlWrap?>(UrlWrap::class.java.classLoader)
                    val itemId = parcel.readInt()
                    return WebInfoTarget(itemId, url)
                }

                override fun newArray(size: Int): Array<WebInfoTarget?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
