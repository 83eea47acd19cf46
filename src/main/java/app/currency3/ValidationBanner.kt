/*
 * Models a banner with a required title and an optional style. It is parcelled as two strings,
 * title first and style second, with value equality over both.
 */
package app.currency3

import android.os.Parcel
import android.os.Parcelable

class ValidationBanner(val title: String, val style: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(style)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidationBanner) return false

        if (title != other.title) return false
        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null style adds 0, so a banner without a style hashes as 31 times its title hash.
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ValidationBanner(title=$title, style=$style)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidationBanner> = ParcelCreator(11)
    }
}
