/*
 * Maps QR-related URLs matching the companion's patterns to the QR navigation item and builds a QR
 * target for each match.
 */
package kz.garroro.mobile.modules.qr.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.Route
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.utils.UrlWrap

class QrRoute : Route(patternUrls) {
    
    override val navigationItemId: Int = R.id.navigation_item_garroro_qr
    
    /**
     * The title argument is ignored; only the target URL and the starting URL reach
     * QrTarget.forUrl.
     */
    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return QrTarget.forUrl(targetUrl, startFromUrl)
    }
    
    companion object {
        private val patternUrls = arrayOf("action://qr/*", "/qrmain", "/qrmain/*", "/qr", "/qr/*")
    }
}
