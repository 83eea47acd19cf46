/*
 * Opens the shop web page flow for an optional URL with a given web configuration. onLaunch treats
 * a URL whose path ends in "/shop" or "/shop/" as the shop root and opens it with flows cleared.
 * Any other URL is opened on top, with a root page placed beneath it on first launch. Parcelling
 * writes url and then configuration, and CREATOR reads them back in the same order.
 */
package kz.garroro.mobile.core.navigation.targets.shop

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.shop.ShopModule
import kz.garroro.mobile.modules.shop.ShopPageFlow
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap

class ShopTarget(private val url: UrlWrap?, private val configuration: WebConfiguration) : Target(R.id.navigation_item_shop, R.string.garroro_shop_menu) {
    override val name: String
        get() = ShopModule.name

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // Matching ignores case, so "/Shop/" matches and "/shop/item" does not; a null url or path
        // yields false and takes the other branch.
        if (url?.uri?.path?.endsWith("/shop", true) == true || url?.uri?.path?.endsWith("/shop/", true) == true) {
            caller.asSingleActivity()?.let { start(it, true, url) }
        } else {
            // On first launch the shop root page is opened below the requested one
            if (isFirstLaunch)
                // This clears flows and opens the root page with no URL, so the requested page
                // below lands on top of it.
                caller.asSingleActivity()?.let { start(it, true) }
            // Here the caller's own clearFlows decides whether earlier flows are dropped.
            caller.asSingleActivity()?.let { start(it, clearFlows, url) }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(url, flags)
        writeParcelable(configuration, flags)
    }

    private fun start(activity: SingleActivity, clearFlow: Boolean, url: UrlWrap? = null) {
        activity.flowController.createFlow(ShopPageFlow::class.java, clearFlow)?.apply {
            // The configuration is passed before start so the page flow has it when it begins.
            initConfiguration(url, this@ShopTarget.configuration)
            start()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopTarget> = KParcelable.creator {
            // A null configuration throws rather than building a target without one.
            ShopTarget(
                it.readParcelable(UrlWrap::class.java.classLoader),
                (it.readParcelable<Parcelable>(WebConfiguration::class.java.classLoader)
                    ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")) as WebConfiguration
            )
        }
    }
}
