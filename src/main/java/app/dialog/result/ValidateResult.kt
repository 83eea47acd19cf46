/*
 * Dialog result pairing an entered code with its InputType. Both are parcelled as strings, and a
 * ParcelFactory built with 25 supplies the creator.
 */
package app.dialog.result

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.InputType
import app.parcel3.ParcelFactory

data class ValidateResult(
    val code: String,
    val inputType: InputType
) : BaseDialogResult(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Validate(code=$code, inputType=$inputType)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        // The enum is stored by its name, not its ordinal, and it comes after code, so a reader
        // must take the two strings in that order.
        dest.writeString(inputType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateResult> = ParcelFactory(25)
    }
}
