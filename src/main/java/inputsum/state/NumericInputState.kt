package inputsum.state

import android.os.Parcel
import android.os.Parcelable
import app.parcel9.ParcelableCreators

/**
 * The look of one numeric field of the group sum input; ACTIVE is the focused field.
 */
enum class NumericInputState : Parcelable {
    DEFAULT,
    ACTIVE,
    ERROR,
    DISABLED,
    ;

    override fun describeContents(): Int = 0

    /**
     * Written by name: branch 4 of ParcelableCreators reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<NumericInputState> =
            ParcelableCreators(4) as Parcelable.Creator<NumericInputState>
    }
}
