/*
 * Configures the main web page flow. It belongs to MainModule, needs no auth, highlights the main
 * navigation item and takes its region from the payments unit's region controller. The companion
 * builds one shared WebConfiguration rooted at the landing path "/" on WebConfiguration.domain,
 * with the common entrance paths and a region cookie. It also re-exposes module, authOption and
 * navigationItemId as static values for callers that have no flow instance.
 */
package kz.garroro.mobile.modules.main

import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.core.web.flow.WebPageFlow
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.toUrlWrap

class MainPageFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : WebPageFlow(tag, flowManager, baseActivity) {

    override val module: Module
        get() = MainModule

    override val authOption: AuthOption
        get() = AuthOption.NONE

    /**
     * Reuses the controller held by paymentsUnit rather than a controller belonging to this flow.
     */
    override val regionController: RegionController
        get() = paymentsUnit.paymentRegionController

    override val navigationItemId: Int
        get() = R.id.navigation_item_main

    companion object {
        private const val COOKIE_REGION_KEY = "garroro-payment-region"

        // Must be initialized before config, which reads it
        private val rootPaths = arrayOf(landingPath)

        /**
         * Built once when the companion is initialized. TAG and landingPath are declared below,
         * but as const vals they are inlined, so only rootPaths, a plain val, has to come before
         * this line.
         */
        val config = WebConfiguration(
            Res.string(R.string.webpage_main_title),
            rootPaths.toUrlWrap(WebConfiguration.domain),
            landingPath.toUrlWrap(WebConfiguration.domain),
            WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
            null,
            CookieConfig(COOKIE_REGION_KEY, null),
            false,
            TAG
        )

        private const val TAG = "Main"
        private const val landingPath = "/"
        val module = MainModule
        val authOption = AuthOption.NONE
        val navigationItemId = R.id.navigation_item_main
    }
}
