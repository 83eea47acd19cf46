/*
 * Keeps a short copy of a ParameterData's fields and writes them back into a JSObject as saved
 * state. Attributes are wrapped in AttributePackShortData when present. getState writes the id,
 * the type's code, the value, the values only when the list is non-empty, and the attributes. It
 * also writes the extension's own state, but only for items, multi-select and options fields, and
 * options fields carry an extra condition. equals and hashCode both use all six fields, so two
 * instances with equal fields compare and hash alike.
 */
package app.form2

import app.colorlabel.ItemsField
import app.colorlabel.MultiSelectField
import app.colorlabel.OptionsField
import app.colorlabel.ParcelableModel
import app.form.AttributePackShortData
import app.json.JSObject
import app.json.StateHolder
import app.payment.model.ParameterType

/**
 * App structure:
 *
 * {
 *     'id': '',
 *     'type': '',
 *     'value': '',
 *     'values': ['', ''],
 *     'attributes': { ... },
 *     'extension': { ... }
 * }
 *
 */
class ParameterShortData(data: ParameterData) : StateHolder {

    val id: String = data.id

    val type: ParameterType = data.type

    val value: String? = data.value

    val values: List<Any> = data.values

    /**
     * Null attributes in the source data stay null; otherwise they are wrapped in
     * AttributePackShortData.
     */
    val attributes: AttributePackShortData? = data.attributes?.let(::AttributePackShortData)

    val extension: ParcelableModel? = data.extension

    override fun getState(): JSObject =
        JSObject(null).apply {
            putString("id", id)
            putString("type", type.code)
            putString("value", value)
            // An empty values list is left out of the state rather than written as an empty list.
            if (values.isNotEmpty()) {
                putList("values", values)
            }
            putModel("attributes", attributes)
            // Any other extension type, and a null extension, adds no "extension" key at all.
            when (val child = extension) {
                is ItemsField -> {
                    putObject(child.state, "extension")
                }
                is OptionsField -> {
                    // An options extension is saved only when a value is set and there is at least
                    // one option, so a null value with three options writes no extension.
                    if (value != null && child.options.isNotEmpty()) {
                        putObject(child.state, "extension")
                    }
                }
                is MultiSelectField -> {
                    putObject(child.state, "extension")
                }
                else -> Unit
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParameterShortData) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (value != other.value) return false
        if (values != other.values) return false
        if (attributes != other.attributes) return false
        return extension == other.extension
    }

    override fun hashCode(): Int {
        // Combines the same six fields that equals compares, with null fields counted as 0, using
        // the usual multiply-by-31 chaining.
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + values.hashCode()
        result = 31 * result + (attributes?.hashCode() ?: 0)
        result = 31 * result + (extension?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParameterShortData(id=$id, type=$type, value=$value, values=$values, attributes=$attributes, extension=$extension)"
    }
}
