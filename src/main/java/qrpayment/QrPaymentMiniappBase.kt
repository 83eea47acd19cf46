/*
 * Shared base for the QR payment targets. It fixes the mini app and route names and loads payment
 * config from the dynamic AppConfigManager, falling back to LocalAppConfig when that returns null.
 * The JSON then becomes Attributes2 built from its regexPattern string map and its optional
 * headers.
 */
package qrpayment

import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import di.AppComponents as ViewFinder
import app.headers.ConfigHeaders
import app.json.JsonUtils
import miniapp.core.MiniAppRoute
import statemap.Attributes2

abstract class QrPaymentMiniappBase : MiniAppRoute("qrPaymentMiniapp", null) {

    override fun getMiniAppName(): String = "qrPaymentMiniapp"

    override fun getName(): String = "qr_payment"

    fun getPaymentConfig(): Attributes2? {
        val appConfigDynamicProvider = ViewFinder.instance().appConfigManager as AppConfigManager
        var miniAppSettings = appConfigDynamicProvider.getMiniAppConfig("qrPaymentMiniapp")

        if (miniAppSettings == null) {
            miniAppSettings = (ViewFinder.instance().localAppConfig as LocalAppConfig)
                .getMiniAppSettings("qrPaymentMiniapp")
        }

        // When both sources return null, the result is null, and callers then filter nothing and
        // pass an empty pattern map.
        return miniAppSettings?.let { json -> JsonUtils.wrapJson(json) }?.let { jsObject ->
            val regex = jsObject.getStringMap("regexPattern")
            val headers = jsObject.getObjectOpt("headers", ConfigHeaders.headersFactory) as ConfigHeaders?
            Attributes2(regex, headers)
        }
    }

}
