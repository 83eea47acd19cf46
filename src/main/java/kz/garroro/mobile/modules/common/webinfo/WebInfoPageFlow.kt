/*
 * Declares a web page flow whose settings live in one shared companion configuration: the
 * entrance, landing and root URLs are built from paths joined to the common WebConfiguration
 * domain. The flow reports no module and no authentication option, and ties itself to the web info
 * navigation item.
 */
package kz.garroro.mobile.modules.common.webinfo

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.CookieConfig
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.core.web.flow.WebPageFlow
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.toUrlWrap

class WebInfoPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) : WebPageFlow(tag, flowManager, baseActivity) {

    companion object {
        private const val TAG = "WebInfo"

        private const val landingPath = "/"

        /**
         * Only the domain root counts as a root URL, the same path that is used as the landing
         * page.
         */
        private val rootPaths = arrayOf(
                "/"
        )

        /**
         * Built once with the companion object; anonymUrls and both CookieConfig values are null,
         * and the toolbar stays visible.
         */
        val config = WebConfiguration(
                title = Res.string(R.string.webpage_main_title),
                entranceUrls = WebConfiguration.commonEntrancePaths.toUrlWrap(WebConfiguration.domain),
                landingUrl = landingPath.toUrlWrap(WebConfiguration.domain),
                rootUrls = rootPaths.toUrlWrap(WebConfiguration.domain),
                anonymUrls = null,
                cookieConfig = CookieConfig(null, null),
                hideToolbar = false,
                tag = TAG
        )
    }

    override val module: Module?
        get() = null

    /**
     * Every instance returns NONE, so no authentication option applies to this flow.
     */
    override val authOption: AuthOption
        get() = AuthOption.NONE

    override val navigationItemId: Int
        get() = R.id.navigation_item_web_info
}
