/*
 * Turns a navigation request for the maps section into one or two MapsPageFlow launches on the
 * single activity. It also carries the optional URL and the WebConfiguration across a Parcel.
 * onLaunch decides how many flows to start and whether existing ones are cleared. Every launch
 * goes through the private start extension.
 */
package kz.garroro.mobile.core.navigation.targets.maps

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.maps.MapsModule
import kz.garroro.mobile.modules.maps.MapsPageFlow
import kz.garroro.mobile.utils.UrlWrap

class MapsTarget(
        val url: UrlWrap?,
        private val config: WebConfiguration
): Target(R.id.navigation_item_maps, R.string.garroro_maps_menu) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapsTarget> = object : Parcelable.Creator<MapsTarget> {
            override fun newArray(size: Int): Array<MapsTarget?> = arrayOfNulls(size)

            // Reads url before config, matching writeToParcel; a null url is accepted but a null
            // config aborts with an exception.
            override fun createFromParcel(source: Parcel): MapsTarget = MapsTarget(
                    source.readParcelable<UrlWrap>(UrlWrap::class.java.classLoader),
                    source.readParcelable<WebConfiguration>(WebConfiguration::class.java.classLoader)
                            ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null")
            )
        }
    }

    override val name get() = MapsModule.name

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {

        // True only when the URL path ends with /maps, ignoring case, so /city/MAPS gives true and
        // /maps/12 gives false; a null url, uri or path gives false.
        val startUrl = url?.uri?.let { uri ->
            uri.path?.let { it.endsWith("/maps", true) } ?: false
        } ?: false

        when {
            // A link to the maps root itself always replaces the current flows
            startUrl -> caller.asSingleActivity()?.start(clearFlows = true, url = url)
            isFirstLaunch -> {
                // Open the default maps page first, then the requested one on top of it
                caller.asSingleActivity()?.start(clearFlows = true)
                // This second start uses the caller's clearFlows rather than true, so whether it
                // clears the page opened just above depends on the caller.
                caller.asSingleActivity()?.start(clearFlows, url)
            }
            else -> { caller.asSingleActivity()?.start(clearFlows, url) }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
        dest.writeParcelable(config, flags)
    }

    /**
     * If createFlow returns null nothing is configured or started; otherwise the URL and config
     * are applied before start.
     */
    private fun SingleActivity.start(clearFlows: Boolean, url: UrlWrap? = null) {
        flowController.createFlow(MapsPageFlow::class.java, clearFlows)?.apply {
            initConfiguration(url, config)
            start()
        }
    }
}
