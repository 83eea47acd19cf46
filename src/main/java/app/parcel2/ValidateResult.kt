/*
 * A parcelable state that holds an entered code and the way it was input, written as two strings.
 */
package app.parcel2

import android.os.Parcel
import app.group.ParcelCreatorDispatcher
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType as InputType

data class ValidateResult(val code: String, val inputType: InputType) : ParcelableState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(code)
            // The enum is stored by its name, so renaming an SmsInputType constant changes the
            // value that is written.
            writeString(inputType.name)
        }
    }

    override fun toString(): String = "Validate(code=$code, inputType=$inputType)"

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorDispatcher(29)
    }
}
