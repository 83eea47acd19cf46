/*
 * Asks the server to check a QR payment amount for a transaction. Request builds the
 * QR_AMOUNT_CHECK_V2 message, and call sends it and parses the reply with
 * QrAmountCheckData.READER.
 */
package kz.garroro.mobile.modules.qr.actions

import java.math.BigDecimal
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.qr.model.QrAmountCheckData
import kz.garroro.mobile.utils.json.JSObject

object QrPayAmountCheck {

    class Request(
        val amount: BigDecimal,
        val transactionId: String
    ) : ClientMessage {

        override val action: String
            get() = "QR_AMOUNT_CHECK_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putBigDecimal("amount", amount)
            putString("transactionId", transactionId)
            // The QR-prefixed remote config map is read when the message is serialized, not when
            // the Request is built, so a config change in between is picked up.
            putMapString("abTestsParams", RemoteConfig.getMapByPrefix("qr"))
        }
    }

    fun call(amount: BigDecimal, transactionId: String): DeferredResult<QrAmountCheckData> {
        return server.sendMessage(
            Request(amount, transactionId),
            QrAmountCheckData.READER
        )
    }
}
