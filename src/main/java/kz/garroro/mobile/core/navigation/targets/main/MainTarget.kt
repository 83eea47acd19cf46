/*
 * Opens the main page for the main navigation item by creating a MainPageFlow on the caller's
 * single activity and starting it with the given url. The configuration comes from
 * MainPageFlow.config. The deep link is carried through parceling, but launch never reads it.
 */
package kz.garroro.mobile.core.navigation.targets.main

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.main.MainPageFlow
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap

class MainTarget(
        private val url: UrlWrap?,
        private val deepLink: UrlWrap? = null
) : Target(R.id.navigation_item_main, R.string.main_page_menu) {

    override val name: String get() = MainModule.name

    // TODO support deeplink
    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // Nothing happens when the caller has no single activity or no flow controller.
        caller.asSingleActivity()?.flowController?.also {
            // KidsMainTarget reuses its flow through getOrCreateFlow, whereas this calls
            // createFlow. A null result skips configuration and start.
            it.createFlow(MainPageFlow::class.java, true)?.run {
                // The configuration is shared from MainPageFlow, so only url and deepLink need
                // parceling.
                initConfiguration(url, MainPageFlow.config)
                start()
            }
        }
    }

    /**
     * The order must match CREATOR's reads. Both values may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
        dest.writeParcelable(deepLink, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainTarget> = KParcelable.creator {
            MainTarget(
                    url = it.readParcelable(UrlWrap::class.java.classLoader),
                    deepLink = it.readParcelable(UrlWrap::class.java.classLoader)
            )
        }
    }

}
