/*
 * Pairs a display text with a value expression string, both non-null, and writes them to an
 * Android Parcel as two strings, text first. Reading back is left to the shared ResultCreator.
 */
package app.model13

import android.os.Parcel
import android.os.Parcelable

data class TotalAmountModel(
    val text: String,
    val valueExp: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(valueExp)
    }

    override fun describeContents() = 0

    override fun toString() = "TotalAmount(text=$text, valueExp=$valueExp)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TotalAmountModel> = ResultCreator(13) as Parcelable.Creator<TotalAmountModel>
    }
}
