/*
 * Defers one of many small string-based computations until the object is invoked, with kind
 * choosing which one runs. Some kinds pass the string to transfer or credential-flow logging
 * helpers. Others parse it as JSON into doc-sign or region models, or build Compose text state
 * from it. The rest return the string itself or a prefixed label. Nothing is computed at
 * construction, so each invocation redoes the work and may throw on malformed JSON.
 */
package app.transfer.flow

import androidx.compose.ui.text.TextRange
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.text.input.TextFieldValue as ItemParams
import app.docsign.key.DocSignKeyData
import app.docsign.key.DocSignPasswordData
import app.json.JSObject
import app.platform2.Region
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import kz.garroro.mobile.transfers.flow.TransferProcessFlow

class DeferredParser(
    private val value: String,
    private val kind: Int
) : () -> Any? {

    // kind selects which of the callbacks sharing this class runs
    override fun invoke(): Any? {
        val value = this.value
        return when (kind) {
            0 -> TransferProcessFlow.logMessage(value)
            1 -> TransferProcessFlow.logStatus(value)
            2 -> TransferProcessFlow.logError(value)
            3 -> TransferProcessFlow.logResult(value)
            4 -> {
                // The cursor is placed at the end of the text, so "abc" gives a collapsed
                // TextRange(3, 3) inside a TextFieldValue state that uses structural equality.
                val length = value.length
                mutableStateOf(ItemParams(value, TextRange(length, length)), structuralEqualityPolicy())
            }
            5 -> value
            6 -> JSObject(value).let {
                DocSignKeyData(it.getString("keyName"), it.getString("type"), it.getString("password"))
            }
            7 -> JSObject(value).let {
                DocSignPasswordData(it.getString("publicKey"), it.getString("keyName"), it.getString("timestamp"))
            }
            // Kinds 8 and 9 return the raw JSON field value without converting it to a number.
            8 -> JSObject(value).json.get("latitude")
            9 -> JSObject(value).json.get("longitude")
            10 -> JSObject(value).let {
                // Only externalId is read with optString, so it alone may be absent, while a
                // missing id or name fails.
                Region(it.getString("id"), it.getString("name"), it.optString("externalId"))
            }
            11 -> ChangeCredentialsFlow.describeStep(value)
            12 -> value
            13 -> value
            14 -> value
            15 -> "functionName = $value"
            16 -> "functionName = $value"
            17 -> value
            18 -> value
            19 -> value
            // Kind 20 and every kind above it produce the same miniAppName label.
            20 -> "resolved for miniAppName: $value"
            else -> "resolved for miniAppName: $value"
        }
    }
}
