package app.international.state

import android.os.Parcel
import android.os.Parcelable

/**
 * The international transfer screen's mode: shown as is, or under the loading overlay while a
 * request runs. It travels inside the parcelled InternationalScreenUiState, written by name.
 */
enum class InternationalScreenState : Parcelable {
    DEFAULT,
    LOADING;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InternationalScreenState> = object : Parcelable.Creator<InternationalScreenState> {
            override fun createFromParcel(source: Parcel): InternationalScreenState = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<InternationalScreenState?> = arrayOfNulls(size)
        }
    }
}
