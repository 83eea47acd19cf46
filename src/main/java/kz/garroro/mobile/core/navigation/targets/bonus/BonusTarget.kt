/*
 * Launches the bonus section by creating a BonusPageFlow through the single activity's flow
 * controller and giving it the target URL and web configuration. onLaunch decides how many flows
 * to create and whether to clear the stack. writeToParcel writes the URL and then the
 * configuration, and CREATOR reads them back in that same order.
 */
package kz.garroro.mobile.core.navigation.targets.bonus

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.bonus.BonusModule
import kz.garroro.mobile.modules.bonus.BonusPageFlow
import kz.garroro.mobile.utils.UrlWrap

class BonusTarget(
    val url: UrlWrap?,
    private val config: WebConfiguration
) : Target(
    navigationItemId = R.id.navigation_item_bonus,
    titleRes = R.string.garroro_bonus_menu
) {

    override val name: String
        get() = BonusModule.name

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // A URL whose path is, for example, /app/Bonus counts as a deep link, since case is
        // ignored; a null URL, URI or path counts as not one.
        val isDeeplink = url?.uri?.path?.endsWith("/bonus", ignoreCase = true) ?: false
        if (isDeeplink) {
            // A bonus deep link always opens on a cleared flow stack
            caller.asSingleActivity()?.start(true, url)
            return
        }
        // On a first launch, a base flow without a URL is created first and clears the stack, and
        // the flow for url is then stacked on top of it.
        if (isFirstLaunch) {
            caller.asSingleActivity()?.start(isFirstLaunch)
        }
        caller.asSingleActivity()?.start(clearFlows, url)
    }

    /**
     * If createFlow returns null, no flow is configured or started.
     */
    private fun SingleActivity.start(clearTask: Boolean, url: UrlWrap? = null) {
        flowController
            .createFlow(className = BonusPageFlow::class.java, clearFlows = clearTask)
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
        val CREATOR: Parcelable.Creator<BonusTarget> = object : Parcelable.Creator<BonusTarget> {
            override fun createFromParcel(source: Parcel): BonusTarget {
                val wrap = source.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader)
                val c = source.readParcelable<WebConfiguration>(WebConfiguration::class.java.classLoader)
                    ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
                return BonusTarget(url = wrap, config = c)
            }

            override fun newArray(size: Int): Array<BonusTarget?> = arrayOfNulls(size)
        }
    }
}
