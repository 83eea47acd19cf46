/*
 * Holds one payment form parameter as a mutable, parcelable snapshot built from a
 * TemplateParameter. It can be refreshed in place with update() when a newer template arrives.
 * Parceling writes the fields in a fixed order that CREATOR reads back in the same order, so both
 * must change together. Option lists and the Options extension are kept in step on refresh.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.Constraints
import kz.garroro.mobile.modules.payments.common.model.Dependency
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.common.model.OptionStatus
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.common.model.TemplateParameter
import kz.garroro.mobile.modules.payments.process.controller.AttributePackData
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.createStringArrayListExt
import kz.garroro.mobile.utils.createTypedArrayListExt
import kz.garroro.mobile.utils.readBooleanExt
import kz.garroro.mobile.utils.readParcelableOpt

data class ParameterData(
    val id: String,
    val type: ParameterType = ParameterType.STRING,
    val label: LocalizedString?,
    val description: LocalizedString?,
    var value: String?,
    var values: List<String>,
    var options: List<Option>,
    val mask: String?,
    val constraints: Constraints?,
    val attributes: AttributePackData?,
    val affectsAmount: Boolean,
    val dependency: Dependency?,
    var extension: ParameterExtension?,
    val dynamicOptions: Boolean = false

) : KParcelable {

    /**
     * The extension comes from the template's own extension when present, otherwise from a default
     * chosen by the parameter type.
     */
    constructor(template: TemplateParameter) : this(
        id = template.id,
        type = template.type,
        label = template.label,
        description = template.description,
        value = template.value,
        values = template.values,
        options = template.options,
        mask = template.mask,
        constraints = template.constraints,
        attributes = template.attributes?.let { AttributePackData(it) },
        affectsAmount = (template.affectsAmount ?: template.attributes) != null,
        dependency = template.dependency,
        extension = template.extension?.let { ParameterExtension.create(it) } ?: ParameterExtension.create(template.type),
        // option lists that arrive empty are loaded later
        dynamicOptions = (template.type == ParameterType.OPTION || template.type == ParameterType.MULTI_OPTION) && template.options.isEmpty()
    )

    /**
     * The write order here must match the read order in CREATOR field for field; any reordering
     * corrupts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The type is stored by enum position, so reordering or inserting ParameterType constants
        // changes how parcels are read back.
        dest.writeInt(type.ordinal)
        dest.writeParcelable(label, flags)
        dest.writeParcelable(description, flags)
        dest.writeString(value)
        dest.writeStringList(values)
        dest.writeTypedList(options)
        dest.writeString(mask)
        dest.writeParcelable(constraints, flags)
        dest.writeParcelable(attributes, flags)
        // Booleans go into the parcel as 1 or 0 ints; dynamicOptions below is stored the same way.
        dest.writeInt(if (affectsAmount) 1 else 0)
        dest.writeParcelable(dependency, flags)
        dest.writeParcelable(extension, flags)
        dest.writeInt(if (dynamicOptions) 1 else 0)
    }

    /**
     * Merges a newer template into this object; id, type, label and other vals stay as they were
     * built.
     */
    fun update(parameter: TemplateParameter) {
        // A null template value keeps the current value instead of clearing it.
        parameter.value?.let { this.value = it }
        this.values = parameter.values
        // An empty option list keeps the old options, so lazily loaded options are not wiped; the
        // Options extension gets the same list.
        if (parameter.options.isNotEmpty()) {
            this.options = parameter.options
            (extension as? ParameterExtension.Options)?.options = parameter.options
        }
        // Only ticket-select parameters rebuild their extension, and only when the template
        // supplies one.
        if (parameter.type == ParameterType.TICKET_SELECT) {
            Log("ASSA").info("parametrDAta  parameter.extension =${parameter.extension}")
            parameter.extension?.let { this.extension = ParameterExtension.create(it) }
        }


        // This checks the options held after the merge above, so a single kept option is also
        // auto-selected, e.g. options [X] sets value to X's key.
        if (parameter.type == ParameterType.OPTION && options.size == 1) {
            this.value = options.first().key
        }

        // Overrides the values set above with the keys of every non-disabled template option, e.g.
        // A, B(DISABLED), C gives [A, C]; an empty template list leaves values empty.
        if (parameter.type == ParameterType.MULTI_OPTION) {
            this.values = parameter.options.filter { (it.status != OptionStatus.DISABLED) }.map { it.key }
        }
    }

    companion object {
        /**
         * A null id in the parcel fails with IllegalStateException rather than producing a
         * parameter without an id.
         */
        @JvmField
        val CREATOR = KParcelable.creator { with(it) { ParameterData(
            id = readString() ?: throw IllegalStateException("Expected String, got null"),
            type = ParameterType.values()[readInt()],
            label = readParcelableOpt(),
            description = readParcelableOpt(),
            value = readString(),
            values = createStringArrayListExt(),
            options = createTypedArrayListExt(Option.CREATOR),
            mask = readString(),
            constraints = readParcelableOpt(),
            attributes = readParcelableOpt(),
            affectsAmount = readBooleanExt(),
            dependency = readParcelableOpt(),
            extension = readParcelableOpt(),
            dynamicOptions = readBooleanExt()
        ) } }
    }
}
