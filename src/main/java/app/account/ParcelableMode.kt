package app.account

import android.os.Parcel
import android.os.Parcelable
import app.parcel14.ParcelCreator

/**
 * The mode an [Account2] carries, parcelled by name: ParcelCreator kind 17 reads it back with
 * valueOf (and kind 16 reads it as the account's last field). Nothing in the tree names its
 * values, so it declares none.
 */
enum class ParcelableMode : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ParcelableMode> = ParcelCreator(17) as Parcelable.Creator<ParcelableMode>
    }
}
