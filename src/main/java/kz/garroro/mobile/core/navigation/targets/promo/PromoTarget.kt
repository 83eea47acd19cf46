/*
 * Opens the promo section by creating a PromoPageFlow on the caller's SingleActivity and handing
 * it the optional URL and the web configuration. onLaunch decides whether to open the URL directly
 * or to start a plain promo flow first. writeToParcel and CREATOR carry both constructor values
 * through a Parcel in one fixed order.
 */
package kz.garroro.mobile.core.navigation.targets.promo

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.promo.PromoModule
import kz.garroro.mobile.modules.promo.PromoPageFlow
import kz.garroro.mobile.utils.UrlWrap

class PromoTarget(
    val url: UrlWrap?,
    private val config: WebConfiguration
) : Target(R.id.navigation_item_promo, R.string.garroro_promo_menu) {

    override val name: String
        get() = PromoModule.name

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // A URL whose path ends in /promotion, in any letter case such as /ru/PROMOTION, is opened
        // in a single flow with the caller's clearFlows. A null URL, URI or path falls to the else
        // branch.
        if (url?.uri?.path?.endsWith("/promotion", ignoreCase = true) == true) {
            caller.asSingleActivity()?.let { start(it, clearFlows, url) }
        } else {
            // On first launch a promo flow without a URL is started with all flows cleared, and
            // the requested URL flow is then created on top of it.
            if (isFirstLaunch) {
                caller.asSingleActivity()?.let { start(it, true) }
            }
            caller.asSingleActivity()?.let { start(it, clearFlows, url) }
        }
    }

    /**
     * The write order must match the read order in createFromParcel: url, then config.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
        dest.writeParcelable(config, flags)
    }

    private fun start(activity: SingleActivity, clearFlows: Boolean, url: UrlWrap? = null) {
        // createFlow may return null, and then nothing is initialized or started. The
        // configuration is set before start is called.
        activity.flowController.createFlow(PromoPageFlow::class.java, clearFlows)?.let {
            it.initConfiguration(url, config)
            it.start()
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PromoTarget> = object : Parcelable.Creator<PromoTarget> {

            override fun newArray(size: Int): Array<PromoTarget?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): PromoTarget {
                // A missing configuration throws instead of building a target, while a null url is
                // accepted.
                return PromoTarget(
                    url = source.readParcelable(UrlWrap::class.java.classLoader),
                    config = source.readParcelable<WebConfiguration?>(WebConfiguration::class.java.classLoader)
                        ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
                )
            }
        }
    }
}
