/*
 * Runs the global payment search as a direct HTTP POST to
 * ConfigurationController.paymentGlobalSearchUrl, not through the message channel. call builds the
 * request with device, network, session and app headers and puts Request's JSON in the body. It
 * then maps the reply by reading its "data" object into a Response of Section entries. Request
 * values are taken from global preferences and singletons when call runs, so there is no state to
 * set up first.
 */
package kz.garroro.mobile.modules.payments.search.action

import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.app.AppConfigController
import kz.garroro.mobile.core.app.BackupPreference
import kz.garroro.mobile.core.app.DeviceNetworkMeta
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.network.http.__HttpNetworkImpl
import kz.garroro.mobile.core.network.http.model.HTTPMethod
import kz.garroro.mobile.core.network.http.model.HttpRequest
import kz.garroro.mobile.core.update.UpdateController
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.modules.payments.search.type.global.model.Section
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.format
import java.util.UUID

object PaymentSearchHttpAction {

    class Request(val text: String) : JSConvertible {
        override fun toJSObject(): JSObject = JSObject().apply {
            putString("searchText", text)
            putString("installId", AppPreferences.installId)
            // The region comes from AppPreferences.paymentRegion, not from the region controller
            // that PaymentSearchAction uses, and it is null when no region is stored.
            putString("region", AppPreferences.paymentRegion?.id)
            // A new UUID is made on each serialization, separate from the Garroro-RequestId
            // header, so the body id and the header id differ.
            putString("requestId", UUID.randomUUID().toString())
        }
    }

    class Response(val sections: List<Section> = emptyList()) {
        companion object {
            val READER: (JSObject) -> Response = {
                Response(it.getSafeObjectArrayOpt("sections", Section.READER))
            }
        }
    }

    fun call(text: String): DeferredResult<Response> = __HttpNetworkImpl.unit.getHttpNetworkClient()
        .send(HttpRequest.Builder(ConfigurationController.paymentGlobalSearchUrl, HTTPMethod.POST).apply {
            // One DeviceNetworkMeta instance per call supplies all four network headers below.
            val deviceNetworkMeta = DeviceNetworkMeta()
            // Each optional header is added only when its value is non-null, so the server may
            // receive any subset of these.
            meta.appBuild?.toString()?.let { header("Garroro-AppBuild", it) }
            meta.appVersion?.let { header("Garroro-AppVersion", it) }
            meta.deviceId?.let { header("Garroro-DeviceId", it) }
            meta.deviceBrand?.let { header("Garroro-DeviceBrand", it) }
            meta.deviceModel?.let { header("Garroro-DeviceModel", it) }
            meta.platformVersion?.let { header("Garroro-PlatformVersion", it) }
            deviceNetworkMeta.ipAddress?.let { header("Garroro-IPAddress", it) }
            deviceNetworkMeta.operatorName?.let { header("Garroro-OperatorName", it) }
            deviceNetworkMeta.operatorCode?.let { header("Garroro-OperatorCode", it) }
            deviceNetworkMeta.networkConnType?.let { header("Garroro-Network", it) }
            BackupPreference.prevDeviceId?.let { header("Garroro-PrevDeviceId", it) }
            BackupPreference.prevInstallId?.let { header("Garroro-PrevInstallId", it) }
            // The ticket is loaded from SecretStore on every call, and the header is left out when
            // none is stored.
            SecretStore.loadTicket()?.let { header("Garroro-Ticket", it) }
            header("Garroro-InstallId", meta.installId)
            header("Garroro-PlatformType", meta.platformType)
            header("Garroro-PlatformType", meta.platformType)
            header("Garroro-IsEmulator", meta.isEmulator.toString())
            header("Garroro-Locale", LocaleManager.locale.value)
            header("Garroro-RequestId", UUID.randomUUID().toString())
            // The literal "none" is sent when no config hash is known, so this header is always
            // present.
            header("Garroro-ConfigHash", AppConfigController.configHash ?: "none")
            // The pattern has no zone offset, so the time is sent without one.
            header("Garroro-AppUpdateTime", UpdateController.appUpdateTimestamp.format("yyyy-MM-dd'T'HH:mm:ss"))
            header("Garroro-FrontCameraAvailable", App.context.hasFrontCamera().toString())
            header("Garroro-UserType", UserPreferences.getUserType().value)
            // Request is built here, so its UUID is generated while the request is being
            // assembled.
            body(Request(text).toJSObject().toString())
        }.build())
        .map { it.body.getObject("data", Response.READER) }
}
