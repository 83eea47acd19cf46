/*
 * Confirms a QR payment for a transaction, saying whether bonuses are used and which account pays.
 * Req serializes these under QR_CONFIRM_PAYMENT_V2. call sends it and parses the reply with
 * QrPayConfirmedData.READER.
 */
package kz.garroro.mobile.modules.qr.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.qr.model.QrPayConfirmedData
import kz.garroro.mobile.utils.json.JSObject

object QrPayConfirmAction {

    data class Req(
        val transactionId: String,
        val useBonus: Boolean,
        val accountId: String?
    ) : ClientMessage {

        override val action: String
            get() = "QR_CONFIRM_PAYMENT_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("transactionId", transactionId)
            putBoolean("useBonus", useBonus)
            // accountId is nullable and is handed to putString as is, without a default.
            putString("accountId", accountId)
        }
    }

    fun call(transactionId: String, useBonus: Boolean, accountId: String?): DeferredResult<QrPayConfirmedData> {
        return server.sendMessage(
            Req(transactionId, useBonus, accountId),
            QrPayConfirmedData.READER
        )
    }
}
