package app.keys2

import android.os.Parcel
import android.os.Parcelable
import app.parcel14.ParcelCreator

/**
 * A category parcelled by name: ParcelCreator kind 25 reads it back with valueOf. Nothing in the
 * tree names its values, so it declares none.
 */
enum class ParcelableCategory : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ParcelableCategory> = ParcelCreator(25) as Parcelable.Creator<ParcelableCategory>
    }
}
