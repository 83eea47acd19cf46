/*
 * Sends a public services navigation request either to the native PublicServicesFlow or to the
 * web-based PublicServicesWebFlow, depending on the URL it carries. The constructor stores the web
 * configuration with an optional URL, service item and source URL. onLaunch reads these to pick
 * and initialize a flow on the caller's SingleActivity. writeToParcel and CREATOR move the same
 * four values through a Parcel in one fixed order.
 */
package kz.garroro.mobile.core.navigation.targets.publicservices

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentsStartedFrom
import kz.garroro.mobile.modules.publicservices.PublicServicesFlow
import kz.garroro.mobile.modules.publicservices.PublicServicesModule
import kz.garroro.mobile.modules.publicservices.PublicServicesWebFlow
import kz.garroro.mobile.modules.publicservices.model.ServiceItem
import kz.garroro.mobile.utils.UrlWrap

class PublicServicesTarget : Target {

    /**
     * These web settings are required, but only the web flow receives them.
     */
    private val configuration: WebConfiguration
    private val url: UrlWrap?
    private val serviceItem: ServiceItem?
    private val startFromUrl: String?

    override val name: String
        get() = PublicServicesModule.name

    constructor(
        configuration: WebConfiguration,
        url: UrlWrap? = null,
        serviceItem: ServiceItem? = null,
        startFromUrl: String? = null,
    ) : super(R.id.navigation_item_publicservices, R.string.garroro_publicservices_menu) {
        this.configuration = configuration
        this.url = url
        this.serviceItem = serviceItem
        this.startFromUrl = startFromUrl
    }

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // The source URL is turned into a PaymentsStartedFrom value, which is passed only to the
        // native flow.
        val startedFrom = PaymentsStartedFrom.fromUrl(startFromUrl)
        val hasActivity = caller.asActivity() != null
        // A caller that is not an activity launches nothing.
        if (!hasActivity) return

        // A null URL, or one ending in publicservices with or without a trailing slash, opens the
        // native flow. For example .../publicservices/ goes native, while .../publicservices/tax
        // goes to the web flow with the configuration.
        if (url == null || url.endsWith("publicservices") || url.endsWith("publicservices/")) {
            // serviceItem may be null; init sets it and startedFrom before start. If createFlow
            // returns null, no flow starts.
            caller.asSingleActivity()?.flowController?.createFlow(PublicServicesFlow::class.java, clearFlows)?.let {
                it.init(serviceItem, startedFrom)
                it.start()
            }
        } else {
            caller.asSingleActivity()?.flowController?.createFlow(PublicServicesWebFlow::class.java, clearFlows)?.let {
                it.initConfiguration(url, configuration)
                it.start()
            }
        }
    }

    /**
     * The order must match createFromParcel: configuration, url, serviceItem, startFromUrl.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(configuration, flags)
        dest.writeParcelable(url, flags)
        dest.writeParcelable(serviceItem, flags)
        dest.writeString(startFromUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PublicServicesTarget> = object : Parcelable.Creator<PublicServicesTarget> {

            override fun newArray(size: Int): Array<PublicServicesTarget?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): PublicServicesTarget {
                // A null configuration throws instead of building a target; the other three fields
                // may come back null.
                return PublicServicesTarget(
                    configuration = source.readParcelable(WebConfiguration::class.java.classLoader)
                        ?: throw Exception("Expected ${WebConfiguration::class.java.simpleName}, got null"),
                    url = source.readParcelable(UrlWrap::class.java.classLoader),
                    serviceItem = source.readParcelable(ServiceItem::class.java.classLoader),
                    startFromUrl = source.readString()
                )
            }
        }
    }
}
