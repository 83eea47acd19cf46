package spinner.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel9.ParcelableCreators

/**
 * The size of a design-system spinner.
 */
enum class KindTag : Parcelable {
    S,
    XS,
    ;

    override fun describeContents(): Int = 0

    /**
     * Written by name: branch 9 of ParcelableCreators reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<KindTag> =
            ParcelableCreators(9) as Parcelable.Creator<KindTag>
    }
}
