/*
 * Reports a scanned QR code to the server. Request sends the token along with an optional URL and
 * starting point, plus QR remote config values, under QR_SCAN_V2. call parses the reply with
 * QrScanData.READER.
 */
package kz.garroro.mobile.modules.qr.actions

import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.qr.model.QrScanData
import kz.garroro.mobile.utils.json.JSObject

object QrScanAction {

    class Request(
        val token: String,
        val url: String?,
        val startedFrom: String?
    ) : ClientMessage {

        override val action: String
            get() = "QR_SCAN_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("token", token)
            // url and startedFrom may be null and are passed to putString unchanged.
            putString("url", url)
            putString("startedFrom", startedFrom)
            putMapString("abTestsParams", RemoteConfig.getMapByPrefix("qr"))
        }
    }

    fun call(token: String, url: String?, startedFrom: String?): DeferredResult<QrScanData> {
        return server.sendMessage(
            Request(token, url, startedFrom),
            QrScanData.READER
        )
    }
}
