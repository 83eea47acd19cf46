/*
 * Models one parameter of a payment template and converts it to and from JSObject. READER builds a
 * parameter from JSON, using STRING when the type is missing or fromStringValue gives null, an
 * empty list when options are absent, and the parameter type's own reader for the extension.
 * toJSObject writes each field back under the same keys READER reads.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class TemplateParameter(
    val id: String,
    val type: ParameterType = ParameterType.STRING,
    val label: LocalizedString? = null,
    val description: LocalizedString? = null,
    val value: String? = null,
    val values: List<String> = emptyList(),
    val options: List<Option> = emptyList(),
    val mask: String? = null,
    val constraints: Constraints? = null,
    val attributes: AttributePack? = null,
    val affectsAmount: Boolean? = null,
    val dependency: Dependency? = null,
    val extension: TemplateParameterExtension? = null,
) : JSConvertible {
    companion object {
        /**
         * The type is resolved before anything else because parsing the extension depends on it;
         * id is read with the non-optional getString, while every other key uses an optional or
         * array getter.
         */
        val READER: (JSObject) -> TemplateParameter = {
            val type = ParameterType.fromStringValue(it.getStringOpt("type")) ?: ParameterType.STRING
            val id = it.getString("id")
            TemplateParameter(
                type = type,
                id = id,
                label = it.getObjectOpt("label", LocalizedString.READER),
                description = it.getObjectOpt("description", LocalizedString.READER),
                value = it.getStringOpt("value"),
                values = it.getStringArray("values"),
                options = it.getObjectArrayOpt("options", Option.READER) ?: emptyList(),
                mask = it.getStringOpt("mask"),
                constraints = it.getObjectOpt("constraints", Constraints.READER),
                attributes = it.getObjectOpt("attributes", AttributePack.READER),
                affectsAmount = it.getBooleanOpt("affectsAmount"),
                dependency = it.getObjectOpt("dependency", Dependency.READER),
                // The extension is parsed by the reader of the parameter type; a type without one can't carry it
                extension = it.getJSObjectOpt("extension")?.let { extJson ->
                    if (type.reader == null) {
                        // Only reached when an extension object is present; an absent extension
                        // skips this block and leaves extension null.
                        throw JSException("extension", "Unknown extension type: type=$type, id=$id")
                    }
                    type.reader.invoke(extJson)
                },
            )
        }
    }

    /**
     * Nullable fields are handed to the put calls unchanged, so their absence is left to the
     * JSObject helpers.
     */
    override fun toJSObject(): JSObject = JSObject().apply {
        putString("id", id)
        // The type goes out as serverValue, not the enum name, the same string form READER passes
        // to fromStringValue.
        putString("type", type.serverValue)
        putObject("label", label)
        putObject("description", description)
        putString("value", value)
        putStringArray("values", values)
        putObjectArray("options", options)
        putString("mask", mask)
        putObject("constraints", constraints)
        putObject("attributes", attributes)
        putBoolean("affectsAmount", affectsAmount)
        putObject("dependency", dependency)
        putObject("extension", extension)
    }
}
