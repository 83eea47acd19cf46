/*
 * Holds an id with an optional value, parcelled id first; Section writes a list of these after its
 * header.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.config.ConfigMapper

class Option(
    val id: String,
    val value: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The reading side must take the id before the value, in this same order.
        dest.writeString(id)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = KotlinClassRef(11)

        @JvmField
        val factory: ConfigMapper = ConfigMapper(28)
    }
}
