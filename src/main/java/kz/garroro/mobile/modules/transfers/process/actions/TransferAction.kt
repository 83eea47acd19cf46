/*
 * Submits a transfer for execution on the server and decodes the outcome. call wraps its arguments
 * in the private Request, whose action name and toJSObject payload are what server.sendMessage
 * sends. It passes Response.READER so the reply JSON becomes a Response inside the returned
 * DeferredResult. Since Request is private, call is the only way to build and send this message.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.process.model.EcommInfo
import kz.garroro.mobile.modules.transfers.process.model.TransferStatusDetails
import kz.garroro.mobile.utils.json.JSObject

object TransferAction {

    /**
     * The SMS code, its input type and the CVV are all nullable and are passed through exactly as
     * given. None of them is checked here.
     */
    fun call(
        transferId: String,
        smsCode: String?,
        smsInputType: SmsInputType?,
        cardCVV: String?
    ): DeferredResult<Response> {
        return server.sendMessage(
            Request(
                transferId = transferId,
                smsCode = smsCode,
                smsInputType = smsInputType,
                cardCVV = cardCVV
            ),
            Response.READER
        )
    }

    class Response(
        val actionStatus: TransferStatus,
        val message: String?,
        val ecommInfo: EcommInfo?,
        val appReviewAlert: AppReviewData? = null,
        val subscriptionId: String?,
        val transferAmount: BigDecimal,
        val transferCurrency: Currency?,
        val transferStatusDetails: TransferStatusDetails?
    ) {
        companion object {
            /**
             * Status and transferAmount are read with non-optional getters and every other field
             * with the Opt variants, so only those two are treated as required in the reply. The
             * reply key statusDetails fills transferStatusDetails.
             */
            val READER = { json: JSObject ->
                Response(
                    // An unknown status is treated as still processing
                    actionStatus = TransferStatus.fromStringValue(json.getString("status")) ?: TransferStatus.PROCESSING,
                    message = json.getStringOpt("message"),
                    ecommInfo = json.getObjectOpt("ecommInfo", EcommInfo.READER),
                    appReviewAlert = json.getObjectOpt("appReviewAlert", AppReviewData.READER),
                    subscriptionId = json.getStringOpt("subscriptionId"),
                    transferAmount = json.getBigDecimal("transferAmount"),
                    transferCurrency = Currency.fromStringValue(json.getStringOpt("transferCurrency")),
                    transferStatusDetails = json.getObjectOpt("statusDetails", TransferStatusDetails.READER)
                )
            }
        }
    }

    private class Request(
        val transferId: String,
        val smsCode: String?,
        val smsInputType: SmsInputType?,
        val cardCVV: String?
    ) : ClientMessage {

        /**
         * This action string names the message to the server, alongside the payload built by
         * toJSObject.
         */
        override val action: String = "TRANSFER_TRANSACTION_V2"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("transferId", transferId)
                putString("smsCode", smsCode)
                // The input type is sent as its toString text. A null type stays null through the
                // safe call rather than becoming the text "null".
                putString("smsInputType", smsInputType?.toString())
                putString("cardCVV", cardCVV)
            }
        }

    }

}
