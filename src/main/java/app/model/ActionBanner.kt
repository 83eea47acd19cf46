/*
 * Carries a banner's header title, optional subtitle and description, button text and URL, and
 * flattens them into an Android Parcel so the banner can be passed between components.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model.PartModelCreator as ParcelCreator

class ActionBanner(
    val headerTitle: String,
    val subtitle: String?,
    val description: String?,
    val buttonText: String,
    val url: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionBanner> = ParcelCreator(6)
    }

    /**
     * Writes the five strings in declaration order, and the creator must read them back in this
     * same order; the two nullable ones are written as null strings when absent.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(headerTitle)
        dest.writeString(subtitle)
        dest.writeString(description)
        dest.writeString(buttonText)
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }
}
