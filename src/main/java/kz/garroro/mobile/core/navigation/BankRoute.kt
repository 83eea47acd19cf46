/*
 * Maps bank and repayment URLs to a bank web target and the bank navigation item. The web
 * configuration lives in the companion, so it is built once, when the companion is first used.
 * Every bank target shares it, including the one KidsMainRoute creates.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.bank.BankTarget
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap

class BankRoute internal constructor() : Route(patternUrls) {

    companion object {
        private val patternUrls = arrayOf("/bank", "/bank/*", "/repayment", "/repayment/*")
        private val rootPaths = arrayOf("/bank", "/bank/dashboard", "/bank/dashboard/")
        private const val landingPath = "/bank?startedFrom=side_menu"
        const val TAG = "Bank"

        internal fun forUrl(url: UrlWrap?): BankTarget {
            return BankTarget(url, config)
        }

        /**
         * Domain and common entrance paths are resolved inside with(WebConfiguration). Root URLs
         * cover /bank and the dashboard with and without a trailing slash, and the landing URL
         * marks the start as side_menu.
         */
        val config = with(WebConfiguration) {
            val commonEntrancePathList = commonEntrancePaths.toUrlWrap(domain)
            WebConfiguration(
                title = Res.string(R.string.webpage_bank_title),
                rootUrls = rootPaths.toUrlWrap(domain),
                landingUrl = landingPath.toUrlWrap(domain),
                entranceUrls = commonEntrancePathList,
                anonymUrls = null,
                cookieConfig = null,
                hideToolbar = false,
                tag = TAG
            )
        }
    }

    override val navigationItemId: Int
        get() = R.id.navigation_item_bank

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return forUrl(targetUrl)
    }
}
