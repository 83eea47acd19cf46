/*
 * Environment that forwards every ApiConfProvider call to the supplied provider and, once at
 * construction, builds the nullable QR pay service with createMiniApp.
 */
package qrpay.env

import api.config.ApiConfProvider
import api.config.Service2
import app.miniapp.domain.DomainType
import app.miniapp.domain.MiniAppEnvironment
import app.url.UrlResolver as UrlProvider

internal data class QrPayEnvironmentImpl(val urlProvider: UrlProvider, val apiConfProvider: ApiConfProvider) : ApiConfProvider by apiConfProvider, MiniAppEnvironment {

    val qrPayApi: Service2?

    init {
        DomainType.AppDomain
        // Assigned only here, so it keeps whatever createMiniApp returned, possibly null.
        qrPayApi =
            createMiniApp(
                miniAppName = "qrMiniapp",
                module = "QrPay Services"
            )
    }

}
