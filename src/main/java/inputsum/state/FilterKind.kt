package inputsum.state

import android.os.Parcel
import android.os.Parcelable
import app.parcel9.ParcelableCreators

/**
 * The look of a single sum input; the order is the `state` attribute's values (0 default, 1 active
 * (focused), 2 error, 3 disabled).
 */
enum class FilterKind : Parcelable {
    DEFAULT,
    ACTIVE,
    ERROR,
    DISABLED,
    ;

    override fun describeContents(): Int = 0

    /**
     * Written by name: branch 6 of ParcelableCreators reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<FilterKind> =
            ParcelableCreators(6) as Parcelable.Creator<FilterKind>
    }
}
