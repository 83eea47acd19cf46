package app.payment.model

import app.json.JSObject
import app.json.StateHolder
import app.localization.LocalizedString

/**
 * id and type are required; the other fields may be absent from the payload.
 */
data class TemplateParameter(
    val id: String,
    val type: ParameterType,
    val label: LocalizedString?,
    val description: LocalizedString?,
    val value: String?,
    val values: List<String>,
    val options: List<Option>,
    val mask: String?,
    val constraints: ValidationConstraints?,
    val attributes: AttributePack?,
    val affectsAmount: Boolean?,
    val dependency: Dependency?,
    val extension: AbstractResult?,
) : StateHolder {

    /**
     * The bill attributes ([attributes]) under the name the newer payment flow checks before it
     * adds a new BILL_TAXED parameter (the older updateParameters checks attributes there).
     */
    val billData: AttributePack?
        get() = attributes

    override fun getState() = JSObject().apply {
        putNonBlankString("id", id)
        putNonBlankString("type", type.code)
        putModel("label", label)
        putModel("description", description)
        putNonBlankString("value", value)
        // values goes through putList while options goes through putObjectList, so the two lists
        // are serialised differently.
        putList("values", values)
        putList("options", options)
        putNonBlankString("mask", mask)
        putModel("constraints", constraints)
        putModel("attributes", attributes)
        // affectsAmount is nullable here, so putBoolean must accept null.
        putBoolean("affectsAmount", affectsAmount)
        putModel("dependency", dependency)
        putModel("extension", extension)
    }

    /** Reads one from the template JSON (ComponentParser case 27); ConfigMapper reads with the companion itself. */
    companion object : (JSObject) -> TemplateParameter by (ComponentParser(27) as (JSObject) -> TemplateParameter) {
        @JvmField
        val FACTORY: (JSObject) -> TemplateParameter = this
    }
}
