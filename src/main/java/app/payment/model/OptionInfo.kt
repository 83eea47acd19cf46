/*
 * Holds the info part of an Option: a list of OptionValue entries and an optional notice string.
 * FACTORY and getState share the keys values and notice, and the parcel carries the same two
 * fields in the same order.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JsonConvertible
import app.json.JsonObjectBuilder

class OptionInfo(
    val values: List<OptionValue>,
    val notice: String?
) : Parcelable, JsonConvertible {

    override fun getState(): JsonObjectBuilder {
        return JsonObjectBuilder().apply {
            putModelList("values", values)
            putNonBlankString("notice", notice)
        }
    }

    internal companion object {

        /**
         * An absent values list becomes an empty list through orEmpty, so values is never null.
         */
        val FACTORY = Factory { jsonObject ->
            OptionInfo(
                values = jsonObject.optModelList("values", OptionValue.FACTORY).orEmpty(),
                notice = jsonObject.optValidString("notice")
            )
        }

        /**
         * Reads values and then notice, matching writeToParcel. The typed list is forced with !!.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OptionInfo?> = newCreator { inParcel ->
            OptionInfo(
                values = inParcel.createTypedArrayList(OptionValue.CREATOR)!!,
                notice = inParcel.readString()
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(values)
        dest.writeString(notice)
    }

    /**
     * List equality is order-sensitive, so the same values in a different order make two infos
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptionInfo) return false
        if (values != other.values) return false
        if (notice != other.notice) return false
        return true
    }

    override fun hashCode(): Int {
        var result = values.hashCode()
        result = 31 * result + (notice?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "OptionInfo(values=$values, notice=$notice)"
}
