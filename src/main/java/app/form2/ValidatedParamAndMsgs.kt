/*
 * Pairs an optional parameter id with its optional error message, written to a Parcel id first.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable

data class ValidatedParamAndMsgs(
    val paramId: String?,
    val errorMessage: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Either value may be null, and the reading side must take them in this order.
        dest.writeString(paramId)
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidatedParamAndMsgs> = KotlinClassRef(12)
    }
}
