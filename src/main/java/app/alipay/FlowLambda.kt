/*
 * Turns one string argument into a value picked by opcode: feature-flag lookups, labeled text,
 * JSON decoded into response models or analytics events, transfer flows, and a Compose text-field
 * state. Most JSON branches parse the argument into a JSObject and pass it to a serializer or
 * mapper. Any opcode above 28 or below 0 falls through to TransferProcessFlow.createDefaultFrom.
 */
package app.alipay

import app.alert.AlertButton
import app.alert.AlertOptionStyle
import app.analytics12.AnalyticsEvent
import request.SendRequest as EventEntry
import app.json.JSObject
import app.config3.ResponseMapper
import app.parcel2.ActionsResultParser
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.model7.ItemListResult
import app.model7.RequestInfo
import app.model7.SuccessModel
import app.parcel2.ActionsResult
import app.parcel2.SmsRequest
import app.parcel2.SuccessResult2
import app.payment.request.ValuesHolder
import app.startup2.ComponentHolder
import app.timestamp.TimestampedText
import kz.garroro.mobile.config.navigations.AlipayFlow
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow
import kz.garroro.mobile.transfers.flow.TransferFlow
import kz.garroro.mobile.transfers.flow.TransferProcessFlow

class FlowLambda(private val argument: String, private val opcode: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (opcode) {
            0 -> AlipayFlow.isAlipayAccountsEnabledFor(argument)
            // Branches 1, 4, 6 and 17 only format labeled text; branches 2, 3, 8, 12, 13, 21 and
            // 22 return the argument unchanged.
            1 -> "signText = $argument"
            2 -> argument
            3 -> argument
            4 -> "part  = $argument"
            5 -> argument.toString()
            6 -> "advId = $argument"
            7 -> AlertButton(
                text = argument,
                type = AlertOptionStyle.ONE
            )
            8 -> argument
            9 -> {
                val jsObject = JSObject(argument)
                // Only a status of exactly SUCCESS yields the SuccessModel object; any other
                // status is decoded by mapper 8.
                if (jsObject.getString("status") == "SUCCESS") {
                    SuccessModel
                } else {
                    ResponseMapper(8).invoke(jsObject)
                }
            }
            10 -> ResponseMapper(6).invoke(JSObject(argument))
            11 -> SmsRequest.SERIALIZER.invoke(JSObject(argument))
            12 -> argument
            13 -> argument
            14 -> {
                val jsObject = JSObject(argument)
                // The event name comes from event, and its parameters come from the parameters
                // object read as a string map.
                AnalyticsEvent(
                    name = jsObject.getString("event"),
                    rawParameters = jsObject.getStringMap("parameters")
                )
            }
            // Branches 15 and 16 decode the same way, as do branches 11 and 24.
            15 -> ValuesHolder.factory.invoke(JSObject(argument))
            16 -> ValuesHolder.factory.invoke(JSObject(argument))
            17 ->"Websocket message received: ${argument}"
            18 -> ElveRaFlow.identityString(argument)
            // Decodes each element of the events array with the request type info.
            19 -> JSObject(argument).getObjectArray("events", EventEntry.TYPE_INFO)
            20 -> {
                val jsObject = JSObject(argument)
                // timestamp is read as a required long, while startedFrom is optional.
                TimestampedText(
                    timestampMillis = jsObject.getLong("timestamp"),
                    text = jsObject.getStringOpt("startedFrom")
                )
            }
            21 -> argument
            22 -> argument
            23 -> ComponentHolder.getComponent().getAppConfig().getMiniAppConfig(argument)
            24 -> SmsRequest.SERIALIZER.invoke(JSObject(argument))
            25 -> {
                val jsonObject = JSObject(argument)
                (if (jsonObject.getString("status") == "SUCCESS") {
                    SuccessResult2
                } else {
                    ActionsResultParser.ACTIONS_SERIALIZER.invoke(jsonObject)
                }).toUiState()
            }
            26 -> {
                // Puts the caret after the last character: for abc the length is 3, so
                // TextRange(3, 3) is an empty selection at the end. Under structural equality,
                // writing an equal value does not notify readers.
                val length = argument.length
                mutableStateOf(TextFieldValue(argument, TextRange(length, length)), structuralEqualityPolicy())
            }
            27 -> TransferFlow.isReceiptRedesignEnabled(argument)
            28 -> TransferProcessFlow.createFrom(argument)
            else -> TransferProcessFlow.createDefaultFrom(argument)
        }
    }
}
