/*
 * Turns a payment parameter into the JSON sent to the server. It can be built directly or from a
 * full ParameterData through the secondary constructor, which keeps only the fields the request
 * needs. toJSObject writes the fields in a fixed order and adds the extension only for some of its
 * kinds.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.process.controller.AttributePackShortData
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ParameterShortData(
    val id: String,
    val type: ParameterType = ParameterType.STRING,
    val value: String?,
    val values: List<String>,
    val attributes: AttributePackShortData?,
    val extension: ParameterExtension? = null
) : JSConvertible {

    /**
     * Takes every field from the ParameterData as is, except attributes, which is wrapped in
     * AttributePackShortData only when present and otherwise stays null.
     */
    constructor(data: ParameterData) : this(
        id = data.id,
        type = data.type,
        value = data.value,
        values = data.values,
        attributes = data.attributes?.let { AttributePackShortData(it) },
        extension = data.extension
    )

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("id", id)
        putString("type", type.serverValue)
        putString("value", value)
        // An empty values list leaves the "values" key out instead of sending an empty array.
        if (values.isNotEmpty()) {
            putStringArray("values", values)
        }
        putObject("attributes", attributes)
        // Tickets and ObjectArray extensions are written whenever they are set, while a null
        // extension or any kind not listed here adds no "extension" key.
        when (val extension = extension) {
            is ParameterExtension.Tickets -> putJSObject("extension", extension.toJSObject())
            is ParameterExtension.ObjectArray -> putJSObject("extension", extension.toJSObject())
            is ParameterExtension.Options -> {
                // Options are sent only together with a selected value
                if (value != null && extension.options.isNotEmpty()) {
                    putJSObject("extension", extension.toJSObject())
                }
            }
            else -> Unit
        }
    }
}
