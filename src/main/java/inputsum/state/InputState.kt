package inputsum.state

import android.os.Parcel
import android.os.Parcelable
import app.parcel9.ParcelableCreators

/**
 * The look of the group sum input as a whole (the `state` attribute: 0 default, 1 error, 2 disabled).
 */
enum class InputState : Parcelable {
    DEFAULT,
    ERROR,
    DISABLED,
    ;

    override fun describeContents(): Int = 0

    /**
     * Written by name: branch 5 of ParcelableCreators reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<InputState> =
            ParcelableCreators(5) as Parcelable.Creator<InputState>
    }
}
