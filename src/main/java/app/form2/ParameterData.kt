/*
 * Builds a Parcelable form parameter from a TemplateParameter, turning its attribute pack and
 * extension into internal models. Later responses refresh value, values, options and extension in
 * place through updateFrom. writeToParcel writes the fields in constructor order and stores the
 * type and the booleans as integers.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.colorlabel.InfoSection
import app.colorlabel.ItemsField
import app.colorlabel.MultiSelectField
import app.colorlabel.OptionsField
import app.colorlabel.ParcelableModel
import app.form.AttributeData
import app.form.AttributePackData
import app.localization.LocalizedString
import app.miniapp.launch.MultiTypeCreator
import app.payment.model.AbstractResult
import app.payment.model.AttributePack
import app.payment.model.DetailedInfo
import app.payment.model.FenveTo
import app.payment.model.Dependency
import app.payment.model.ObjectArrayField
import app.payment.model.Option
import app.payment.model.OptionState
import app.payment.model.ParameterType
import app.payment.model.TemplateParameter
import app.payment.model.TicketsField
import app.payment.model.ValidationConstraints

data class ParameterData(
    val id: String,
    val type: ParameterType,
    val label: LocalizedString?,
    val description: LocalizedString?,
    var value: String?,
    var values: List<String>,
    var options: List<Option>,
    val mask: String?,
    val constraints: ValidationConstraints?,
    val attributes: AttributePackData?,
    val affectsAmount: Boolean,
    val dependency: Dependency?,
    var extension: ParcelableModel?,
    val dynamicOptions: Boolean
) : Parcelable {

    /** Whether the value counts in the payment total ([affectsAmount]), under the newer flow's name. */
    val includedInTotal: Boolean
        get() = affectsAmount

    /** The field model of the parameter ([extension], e.g. an ItemsField), under the newer flow's name. */
    val field: ParcelableModel?
        get() = extension

    /**
     * The field model of the parameter ([extension]), under the name the payment page's ticket
     * fields read it by (app.alipay.ClickHandler kinds 11 and 18: an ItemsField gives the tickets).
     */
    val valueType: ParcelableModel?
        get() = extension

    /** The selected option codes ([values]), under the newer flow's name. */
    val selectedValues: List<String>
        get() = values

    /**
     * When the template leaves affectsAmount null, it falls back to whether the template has
     * attributes. dynamicOptions is true only for OPTION or MULTI_OPTION with no options. For
     * example, an OPTION with an empty list gets dynamicOptions = true and, if it has no extension
     * of its own, an empty OptionsField.
     */
    constructor(template: TemplateParameter) : this(
        template.id,
        template.type,
        template.label,
        template.description,
        template.value,
        template.values,
        template.options,
        template.mask,
        template.constraints,
        template.attributes.attributePackOf(),
        template.affectsAmount ?: (template.attributes != null),
        template.dependency,
        template.defaultExtension(),
        (template.type == ParameterType.OPTION || template.type == ParameterType.MULTI_OPTION) &&
                template.options.isEmpty()
    )

    /**
     * Merges a newer response for the same parameter. value, options and extension change only
     * when the response supplies them, but values is always overwritten and may be replaced again
     * below.
     */
    internal fun updateFrom(parameter: TemplateParameter) {
        // A null or empty incoming value keeps the current one, so a response cannot clear a value
        // that is already set.
        parameter.value?.takeIf { it.isNotEmpty() }?.let { value = it }
        values = parameter.values
        // An empty option list counts as no update. New options are also copied into an
        // OptionsField extension, so that extension shows the same options.
        val newOptions = parameter.options.takeIf { it.isNotEmpty() }
        if (newOptions != null) {
            options = newOptions
            (extension as? OptionsField)?.options = newOptions.toMutableList()
        }
        // Only TICKET_SELECT parameters take a new extension from the response; other types keep
        // the extension they already have.
        if (parameter.type == ParameterType.TICKET_SELECT) {
            parameter.extension?.let { extension = it.toInternalExtension() }
        }
        // For MULTI_OPTION, the selection becomes every option key whose status is not DISABLED,
        // overriding the values set above. For example, with A enabled and B disabled, values
        // becomes [A].
        if (parameter.type == ParameterType.MULTI_OPTION) {
            values = parameter.options.filter { it.status != OptionState.DISABLED }.map { it.key }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The type is stored by its ordinal, or -1 when null, so the reader must map back through
        // the same enum order.
        dest.writeInt(type?.ordinal ?: -1)
        dest.writeParcelable(label, flags)
        dest.writeParcelable(description, flags)
        dest.writeString(value)
        dest.writeStringList(values)
        dest.writeTypedList(options)
        dest.writeString(mask)
        dest.writeParcelable(constraints, flags)
        dest.writeParcelable(attributes, flags)
        dest.writeInt(if (affectsAmount) 1 else 0)
        dest.writeParcelable(dependency, flags)
        dest.writeParcelable(extension, flags)
        dest.writeInt(if (dynamicOptions) 1 else 0)
    }

    internal companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(25) as Parcelable.Creator<ParameterData>

        /**
         * Returns null for a null pack. Otherwise amount and debt are always wrapped, penalty,
         * recalc and the readings are wrapped only when present, and a missing selected flag
         * counts as true.
         */
        private fun AttributePack?.attributePackOf() = this?.let {
            AttributePackData(
                it.totalAmount,
                AttributeData(it.amount),
                AttributeData(it.debt),
                it.selected ?: true,
                it.penalty?.let { penalty -> AttributeData(penalty) },
                it.recalc?.let { recalc -> AttributeData(recalc) },
                it.currentReadings?.let { readings -> AttributeData(readings) },
                it.previousReadings?.let { readings -> AttributeData(readings) },
                it.currentCountDate,
                it.previousCountDate,
                it.hasPrevLastCount,
                it.measure,
                it.taxes,
                it.masterParameterId,
                it.helperDescription,
                it.amountFraction
            )
        }

        /**
         * The template's own extension wins. Otherwise option-type parameters get an empty
         * OptionsField, which updateFrom fills later, and every other type gets none.
         */
        private fun TemplateParameter.defaultExtension() = extension?.toInternalExtension()
            ?: when (type) {
                ParameterType.OPTION, ParameterType.MULTI_OPTION -> OptionsField(mutableListOf())
                else -> null
            }

        /**
         * Any other AbstractResult subtype throws, so adding one requires a case here.
         */
        private fun AbstractResult.toInternalExtension(): ParcelableModel = when (this) {
            is ObjectArrayField -> MultiSelectField(fields as MutableList<String>, minCount, maxCount)
            is TicketsField -> ItemsField(items as MutableList<FenveTo>)
            is DetailedInfo -> InfoSection(infoMessages as List<String>, backdropInfo, headerLabel, infoLabel)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
