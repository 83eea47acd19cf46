/*
 * Holds a title with an optional subtitle, parcelled in that order; its companion also exposes a
 * ConfigMapper built with 26.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.config.ConfigMapper

class Heading(
    val title: String,
    val subtitle: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Section writes a presence flag just before calling this, so title and subtitle directly
        // follow that flag.
        dest.writeString(title)
        dest.writeString(subtitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Heading> = KotlinClassRef(9)
        @JvmField
        val factory: ConfigMapper = ConfigMapper(26)
    }
}
