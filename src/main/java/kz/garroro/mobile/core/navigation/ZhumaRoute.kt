/*
 * Maps the /zhuma address patterns to a navigation target that opens a web page flow for the zhuma
 * section. ZhumaRoute hands any matched URL to ZhumaTarget. ZhumaTarget builds a fixed
 * WebConfiguration on the shared web domain. On launch it creates a ZhumaPageFlow, passes it the
 * URL and that configuration, then starts it. Only the URL crosses a Parcel, and the configuration
 * is rebuilt each time a target is constructed.
 */
package kz.garroro.mobile.core.navigation

import android.os.Parcel
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.zhuma.ZhumaPageFlow
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

internal class ZhumaRoute : Route(patternUrls) {

    override val navigationItemId = R.id.navigation_item_zhuma

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        // The start URL and title are ignored, and only the target URL reaches the flow.
        return ZhumaTarget(targetUrl)
    }

    class ZhumaTarget(private val url: UrlWrap?) : Target(R.id.navigation_item_zhuma, R.string.garroro_zhuma_menu) {

        private val config = WebConfiguration(
            title = Res.string(R.string.webpage_zhuma_title),
            rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
            landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
            entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
            anonymUrls = null,
            cookieConfig = CookieConfig(regionCookieKey, null),
            hideToolbar = false,
            tag = TAG
        )

        override val name: String
            get() = Res.string(R.string.garroro_zhuma_menu)

        /**
         * Only the URL is written, so CREATOR reads exactly one Parcelable back and config is
         * recreated from the companion constants.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(url, flags)
        }

        override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            // If the caller is not a single activity or no flow is created, the launch does
            // nothing.
            caller.asSingleActivity()?.flowController
                ?.createFlow(ZhumaPageFlow::class.java, clearFlows)
                ?.run {
                    initConfiguration(url, config)
                    start()
                }
        }

        companion object {

            private const val TAG = "Zhuma"

            private const val landingPath = "/zhuma?startedFrom=side_menu"
            private const val regionCookieKey = "garroro-payment-region"

            private val rootPaths = arrayOf("/zhuma")

            @JvmField
            val CREATOR = KParcelable.creator {
                ZhumaTarget(it.readParcelable(UrlWrap::class.java.classLoader))
            }
        }
    }

    companion object {
        private val patternUrls = arrayOf("/zhuma", "/zhuma/*")
    }
}
