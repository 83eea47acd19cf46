/*
 * A parcelable pair of a subhead and a value, compared and hashed by both fields.
 */
package app.formula

import android.os.Parcel
import android.os.Parcelable
import app.parcel.factory.ParcelCreator

class FormulaUiModel(
    val subhead: String,
    val value: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Subhead goes first and value second, and the creator must read them back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(subhead)
        dest.writeString(value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormulaUiModel) return false

        if (subhead != other.subhead) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes as 31 × subhead hash + value hash.
        var result = subhead.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "FormulaUiModel(subhead=$subhead, value=$value)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormulaUiModel> = ParcelCreator(12) as Parcelable.Creator<FormulaUiModel>
    }
}
