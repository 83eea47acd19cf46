/*
 * Pairs a URL with a display label and makes the pair Parcelable, writing url and then label. The
 * companion supplies the parcel CREATOR and a DEFAULT_FACTORY.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.config.ConfigMapper
import app.miniapp.launch.MultiTypeCreator

class PageLink(
    val url: String,
    val label: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(label)
    }

    internal companion object {
        @JvmField val CREATOR = MultiTypeCreator(23) as Parcelable.Creator<PageLink>
        val DEFAULT_FACTORY = ConfigMapper(18)
    }
}
