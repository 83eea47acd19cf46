/*
 * Holds the detail part of an Option: two optional localized labels and a list of OptionValue
 * entries. FACTORY and getState use the same three JSON keys, while writeToParcel and CREATOR
 * carry the same three fields in a matching order.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JsonConvertible
import app.json.JsonObjectBuilder
import app.localization.LocalizedText

class OptionDetail(
    val label: LocalizedText?,
    val returnLabel: LocalizedText?,
    val values: List<OptionValue>
) : Parcelable, JsonConvertible {

    override fun getState(): JsonObjectBuilder {
        return JsonObjectBuilder().apply {
            putModel("label", label)
            putModel("returnLabel", returnLabel)
            putModelList("values", values)
        }
    }

    internal companion object {

        /**
         * When optModelList yields null, the values fall back to an empty list, so values is never
         * null. The label uses FACTORY_LTR and returnLabel uses FACTORY.
         */
        val FACTORY = Factory { jsonObject ->
            OptionDetail(
                label = jsonObject.optModel("label", LocalizedText.FACTORY_LTR),
                returnLabel = jsonObject.optModel("returnLabel", LocalizedText.FACTORY),
                values = jsonObject.optModelList("values", OptionValue.FACTORY).orEmpty()
            )
        }

        /**
         * Reads label, returnLabel and values in the order writeToParcel writes them. The typed
         * list read is forced with !!.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OptionDetail?> = newCreator { inParcel ->
            OptionDetail(
                label = inParcel.readParcelable(OptionDetail::class.java.classLoader),
                returnLabel = inParcel.readParcelable(OptionDetail::class.java.classLoader),
                values = inParcel.createTypedArrayList(OptionValue.CREATOR)!!
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(label, flags)
        dest.writeParcelable(returnLabel, flags)
        dest.writeTypedList(values)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptionDetail) return false
        if (label != other.label) return false
        if (returnLabel != other.returnLabel) return false
        if (values != other.values) return false
        return true
    }

    /**
     * A null label or returnLabel contributes 0. The list contributes its own order-sensitive
     * hash.
     */
    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (returnLabel?.hashCode() ?: 0)
        result = 31 * result + values.hashCode()
        return result
    }

    override fun toString() = "OptionDetail(label=$label, returnLabel=$returnLabel, values=$values)"
}
