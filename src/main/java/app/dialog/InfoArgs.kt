/*
 * Holds the title, description, button text and optional image URL of an info sheet as a
 * Parcelable value compared field by field. It carries no deep link, so writeToParcel writes just
 * four strings and its CREATOR must read exactly those four in the same order.
 */
package app.dialog

import android.os.Parcel
import android.os.Parcelable
import app.dispatch2.SwitchingParcelCreator

class InfoArgs(
    val title: String,
    val description: String,
    val buttonText: String,
    val imageUrl: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoArgs) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (buttonText != other.buttonText) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + buttonText.hashCode()
        // A null imageUrl adds 0, which keeps hashCode consistent with equals.
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The label reads Args, not InfoArgs, so this output looks the same as the other args
        // types.
        return "Args(title=$title, description=$description, buttonText=$buttonText, imageUrl=$imageUrl)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(buttonText)
        dest.writeString(imageUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InfoArgs> = SwitchingParcelCreator(8) as Parcelable.Creator<InfoArgs>
    }
}
