/*
 * Carries a code and its input type as a parcelable reason, writing both strings in that order;
 * ObjectParcelCreator rebuilds it from the parcel.
 */
package app.model7

import android.os.Parcel
import android.os.Parcelable
import app.model7.ObjectParcelCreator

class CodeInputReason(
    val code: String,
    val inputType: String
) : ParcelableModel() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(inputType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CodeInputReason> = ObjectParcelCreator(24)
    }
}
