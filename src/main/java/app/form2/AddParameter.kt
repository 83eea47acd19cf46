/*
 * Carries one id and optional value, written to a Parcel as id then value and turned into a new
 * JSON state object on each getState call.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.miniapp.launch.MultiTypeCreator

data class AddParameter(val id: String, val value: String?) : StateHolder, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The reading side takes id before value, so swapping these two writes would swap the
        // fields on restore.
        dest.writeString(id)
        dest.writeString(value)
    }

    override fun getState(): JSObject =
        JSObject(null).apply {
            putNonBlankString("id", id)
            putNonBlankString("value", value)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddParameter> = MultiTypeCreator(18) as Parcelable.Creator<AddParameter>
    }
}
