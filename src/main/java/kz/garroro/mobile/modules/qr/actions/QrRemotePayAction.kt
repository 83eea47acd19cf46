/*
 * Starts a remote QR payment from a URL. Request adds the QR-prefixed remote config map under
 * QR_PAY_REMOTE_V2, and call parses the reply with QrRemotePayData.READER.
 */
package kz.garroro.mobile.modules.qr.actions

import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.qr.model.QrRemotePayData
import kz.garroro.mobile.utils.json.JSObject

object QrRemotePayAction {

    class Request(val url: String) : ClientMessage {

        override val action: String
            get() = "QR_PAY_REMOTE_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("url", url)
            // The remote config map is read each time the message is serialized.
            putMapString("abTestsParams", RemoteConfig.getMapByPrefix("qr"))
        }
    }

    fun call(url: String): DeferredResult<QrRemotePayData> {
        return server.sendMessage(
            Request(url),
            QrRemotePayData.READER
        )
    }
}
