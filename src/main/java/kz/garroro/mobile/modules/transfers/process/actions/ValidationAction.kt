/*
 * Asks the server to validate a transfer and parses its answer. call passes a Request, which
 * writes its accounts, amounts, optional conversion data, message and input method into a
 * JSObject, to server.sendMessage together with Response.READER. READER then builds a Response
 * holding both accounts, the transfer id and the confirmation type, delivered through a
 * DeferredResult.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import java.math.BigDecimal
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.process.model.Account
import kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
import kz.garroro.mobile.modules.transfers.process.model.ConversionDetails
import kz.garroro.mobile.modules.transfers.process.model.ServerSourceAccount
import kz.garroro.mobile.modules.transfers.process.model.ServerTargetAccount
import kz.garroro.mobile.utils.json.JSObject

object ValidationAction {

    data class Request(
        val sourceAccount: ServerSourceAccount,
        val targetAccount: ServerTargetAccount,
        val transferAmount: BigDecimal,
        val feeAmount: BigDecimal,
        val conversionData: ConversionDetails?,
        val message: String?,
        val requisiteInputMethod: String? = null,
    ) : ClientMessage {

        override val action = "TRANSFER_VALIDATE_V4"

        /**
         * Each field goes in under its own property name, so renaming a property here changes the
         * payload keys; the nullable conversionData, message and requisiteInputMethod are handed
         * on as they are.
         */
        override fun toJSObject() = JSObject().apply {
            putObject("sourceAccount", sourceAccount)
            putObject("targetAccount", targetAccount)
            putBigDecimal("transferAmount", transferAmount)
            putBigDecimal("feeAmount", feeAmount)
            putObject("conversionData", conversionData)
            putString("message", message)
            putString("requisiteInputMethod", requisiteInputMethod)
        }
    }

    data class Response(
        val sourceAccount: Account,
        val targetAccount: Account,
        val transferId: String,
        val confirmationType: ConfirmationType = ConfirmationType.NONE,
    ) {

        companion object {

            val READER = { jsObject: JSObject ->
                Response(
                    sourceAccount = jsObject.getObject("sourceAccount", Account.READER),
                    targetAccount = jsObject.getObject("targetAccount", Account.READER),
                    transferId = jsObject.getString("transferId"),
                    confirmationType = ConfirmationType.fromStringValue(jsObject.getStringOpt("confirmationType"))
                        ?: ConfirmationType.NONE,
                )
            }
        }
    }

    /**
     * The reply is parsed only through READER.
     */
    fun call(request: Request): DeferredResult<Response> = server.sendMessage(request, Response.READER)
}
