/*
 * TextPart is a record for a text segment with an optional link, icon, style and destination. It
 * writes the two strings and then three optional objects, each behind a presence int.
 */
package app.model

import android.os.Parcel

data class TextPart(
    val text: String,
    val url: String?,
    val icon: IconData?,
    val style: PartTextStyle?,
    val destination: MessengerDestinationData?
) : ParcelableRecord() {
    /**
     * The label joins text and URL with a newline; with text "Hi" and no URL, it is "Hi" plus a
     * trailing newline.
     */
    override val label: String = text + "\n" + (url ?: "")
    /**
     * These fixed spacing values are not constructor parameters and are not written to the parcel.
     */
    val topPadding: Int = 10
    val bottomPadding: Int = 10
    val sidePadding: Int = 10
    val topMargin: Int = 16
    val bottomMargin: Int = 16
    val sideMargin: Int = 16

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PartText(text=$text, url=$url, icon=$icon, style=$style, destination=$destination)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(url)

        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }

        if (style == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            style.writeToParcel(parcel, flags)
        }

        if (destination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            destination.writeToParcel(parcel, flags)
        }
    }
}
