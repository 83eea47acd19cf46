/*
 * Holds a card with a required title, optional subtitle, icon and target links and an optional
 * counter, and writes it into an Android Parcel in a fixed field order. Equality, hashing and
 * toString all use the same five fields, so two instances built from equal values compare and hash
 * alike.
 */
package app.chat8

import android.os.Parcel
import android.os.Parcelable

class DortaLia(
    val counter: Int?,
    val title: String,
    val subtitle: String?,
    val iconUrl: String?,
    val targetUrl: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(subtitle)
            writeString(iconUrl)
            writeString(targetUrl)
            // The counter goes last, after the four strings, unlike the constructor order, so
            // whatever reads the parcel back must follow this write order. A null counter writes
            // only a 0, while a counter of 5 writes 1 and then 5.
            if (counter == null) {
                writeInt(0)
            } else {
                // presence flag followed by the value
                this.writeInt(1); this.writeInt(counter)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DortaLia) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (iconUrl != other.iconUrl) return false
        if (targetUrl != other.targetUrl) return false
        if (counter != other.counter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (targetUrl?.hashCode() ?: 0)
        result = 31 * result + (counter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DortaLia(title=$title, subtitle=$subtitle, iconUrl=$iconUrl, targetUrl=$targetUrl, counter=$counter)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DortaLia> = ParcelCreator(24)
    }
}
