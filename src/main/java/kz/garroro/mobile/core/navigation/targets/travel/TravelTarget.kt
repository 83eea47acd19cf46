/*
 * Navigation target for the travel section that carries an optional URL and a web configuration,
 * and survives as a Parcelable. The Parcel constructor, writeToParcel and CREATOR must read and
 * write the URL first and the configuration second. On launch it either hands PDF links to the
 * downloader or creates a TravelPageFlow on the caller's single activity. That flow is configured
 * with the URL and config before it is started.
 */
package kz.garroro.mobile.core.navigation.targets.travel

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.pdf.PdfDownloadManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.travel.TravelModule
import kz.garroro.mobile.modules.travel.TravelPageFlow
import kz.garroro.mobile.utils.UrlWrap

class TravelTarget(val url: UrlWrap?, private val config: WebConfiguration) : Target(
    R.id.navigation_item_travel,
    R.string.garroro_travel_menu
) {

    override val name = TravelModule.name

    @Suppress("UNUSED")
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(UrlWrap::class.java.classLoader),
        parcel.readParcelable(WebConfiguration::class.java.classLoader)
            ?: throw Exception("Expected " + WebConfiguration::class.java.simpleName + ", got null")
    )

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // PDF links are opened through the downloader instead of the web flow
        if (url?.uri?.lastPathSegment?.contains(".pdf") == true) {
            url.let {
                val name = it.uri?.lastPathSegment ?: "${url.toString().hashCode()}.pdf"
                PdfDownloadManager.open(caller, it, name)
            }
        } else if (url?.uri?.path == null || (url.uri?.path != "" && url.uri?.path != "/")) {
            caller.asSingleActivity()?.let { start(singleActivity = it, clearFlows = clearFlows, url = url) }
        } else {
            caller.asSingleActivity()?.let { start(singleActivity = it, clearFlows = true, url = url) }
        }
    }

    private fun start(singleActivity: SingleActivity, clearFlows: Boolean, url: UrlWrap? = null) {
        // createFlow may yield null, in which case nothing is configured or started;
        // initConfiguration has to run before start.
        singleActivity.flowController.createFlow(TravelPageFlow::class.java, clearFlows)?.also {
            it.initConfiguration(url, config)
            it.start()
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(url, flags)
            writeParcelable(config, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TravelTarget> = object : Parcelable.Creator<TravelTarget> {

            override fun newArray(size: Int): Array<TravelTarget?> = kotlin.arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): TravelTarget = TravelTarget(source)
        }
    }
}
