package kz.garroro.mobile.core.navigation

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.mobinfo.MobInfoPageFlow
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.utils.UrlWrap

class MobInfoRoute : Route(patternPaths) {
    /**
     * Zero here stands for no navigation item.
     */
    override val navigationItemId = 0

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return MobInfoTarget(targetUrl, title)
    }

    class MobInfoTarget(
        val url: UrlWrap?,
        val pageTitle: String? = null
    ) : Target(0, R.string.update) {

        override val name: String
            get() = "webRoute"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MobInfoTarget> =
                object : Parcelable.Creator<MobInfoTarget> {
                    // Fields are read in the same order writeToParcel writes them: URL first, then
                    // title.
                    override fun createFromParcel(source: Parcel) = MobInfoTarget(
                        source.readParcelable(UrlWrap::class.java.classLoader),
                        source.readString()
                    )

                    override fun newArray(size: Int): Array<MobInfoTarget?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            // Nothing launches unless checkNotNull yields a value. That value is then split into
            // the activity and the non-null URL.
            checkNotNull(caller.asSingleActivity(), url)?.let { (activity, webUrl) ->
                activity.flowController
                    .createFlow(MobInfoPageFlow::class.java, clearFlows)
                    ?.apply {
                        // init must come before start, so the flow has its URL and title when it
                        // begins.
                        init(webUrl, pageTitle)
                        start()
                    }
            }
        }

        /**
         * Keep this order in step with createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(url, flags)
            dest.writeString(pageTitle)
        }
    }

    companion object {
        private val patternPaths = arrayOf(
            "/mob",
            "/mob/*"
        )
    }
}
