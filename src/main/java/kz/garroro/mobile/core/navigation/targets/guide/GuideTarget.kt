/*
 * Launches the guide section by creating a GuidePageFlow through the single activity's flow
 * controller with the target URL and web configuration. onLaunch may first create a base flow
 * without a URL. The Parcel round trip writes the URL and then the required configuration, and
 * CREATOR reads them back in that order.
 */
package kz.garroro.mobile.core.navigation.targets.guide

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.guide.GuideModule
import kz.garroro.mobile.modules.guide.GuidePageFlow
import kz.garroro.mobile.utils.UrlWrap

class GuideTarget(
    val url: UrlWrap?,
    private val config: WebConfiguration
) : Target(
    navigationItemId = R.id.navigation_item_guide,
    titleRes = R.string.garroro_guide_menu
) {

    override val name: String
        get() = GuideModule.name

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        val isDeeplink = url?.uri?.path?.endsWith("/guide", ignoreCase = true) ?: false
        // A deep link such as /x/guide skips the base flow even on first launch, so only the URL
        // flow is created, with the given clearFlows; a first launch without a deep link creates a
        // base flow that clears the stack, then the URL flow.
        if (!isDeeplink && isFirstLaunch) {
            caller.asSingleActivity()?.start(isFirstLaunch)
        }
        caller.asSingleActivity()?.start(clearFlows, url)
    }

    private fun SingleActivity.start(clearTask: Boolean, url: UrlWrap? = null) {
        flowController
            .createFlow(className = GuidePageFlow::class.java, clearFlows = clearTask)
            ?.apply {
                initConfiguration(targetUrl = url, config = config)
                start()
            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
        dest.writeParcelable(config, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuideTarget> = object : Parcelable.Creator<GuideTarget> {
            override fun createFromParcel(source: Parcel): GuideTarget {
                val wrap = source.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader)
                // A missing configuration makes the read fail with an exception instead of
                // building a target without one.
                val c = source.readParcelable<WebConfiguration>(WebConfiguration::class.java.classLoader)
                    ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
                return GuideTarget(url = wrap, config = c)
            }

            override fun newArray(size: Int): Array<GuideTarget?> = arrayOfNulls(size)
        }
    }
}
