package spinner.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel9.ParcelableCreators

/**
 * The colour of a design-system spinner.
 */
enum class TypeTag : Parcelable {
    WHITE,
    BLUE,
    RED,
    ;

    override fun describeContents(): Int = 0

    /**
     * Written by name: branch 8 of ParcelableCreators reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<TypeTag> =
            ParcelableCreators(8) as Parcelable.Creator<TypeTag>
    }
}
