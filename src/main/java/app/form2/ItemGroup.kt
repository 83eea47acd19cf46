/*
 * Holds an optional label and value, written to a Parcel label first; Label nests it behind a
 * presence flag.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.config.ConfigMapper

class ItemGroup(
    val label: String?,
    val value: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Either string may be null, and writeString records that null.
        dest.writeString(label)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemGroup> = KotlinClassRef(7)
        @JvmField
        val factory: ConfigMapper = ConfigMapper(24)
    }
}
