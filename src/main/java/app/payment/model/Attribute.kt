/*
 * Describes one payment attribute, a decimal value with its mode, checked and required flags and a
 * label, and turns it into JSON state.
 */
package app.payment.model

import app.json.JSObject
import app.json.JsonConvertible
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import app.json.JsonPayload
import app.localization.LocalizedString
import app.mapping3.ResponseMapper
import java.math.BigDecimal

data class Attribute(
    val value: BigDecimal?,
    val mode: AttributeMode,
    val checked: Boolean?,
    val label: LocalizedString?,
    val required: Boolean?
) : JsonConvertible {

    override fun getState() = JsonPayload(null).apply {
        putDecimal("value", value)
        // The mode is stored by its serverValue string rather than the enum name, so renaming an
        // AttributeMode constant does not change what goes into the payload.
        putNonBlankString("mode", mode.serverValue)
        putBoolean("checked", checked)
        put("label", label)
        putBoolean("required", required)
    }

    companion object {
        @JvmField
        val factory = ResponseMapper(17) as (JSObject) -> Attribute
    }

}
