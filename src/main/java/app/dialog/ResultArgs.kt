/*
 * Matches the consent args for the result sheet: title, description, button text, optional image
 * URL and optional deep link. The fields are compared one by one and written to the parcel in
 * declaration order, which the CREATOR must read back in the same order.
 */
package app.dialog

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2
import app.dispatch2.SwitchingParcelCreator

class ResultArgs(
    val title: String,
    val description: String,
    val buttonText: String,
    val imageUrl: String?,
    val urlWrap: DeepLink2?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultArgs) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (buttonText != other.buttonText) return false
        if (imageUrl != other.imageUrl) return false
        if (urlWrap != other.urlWrap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        // Each step multiplies by 31 before adding the next field's hash, and null fields add 0.
        result = 31 * result + (urlWrap?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Args(title=$title, description=$description, buttonText=$buttonText, imageUrl=$imageUrl, urlWrap=$urlWrap)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(buttonText)
        dest.writeString(imageUrl)
        // writeParcelable writes a marker for null, so an absent deep link is restored as null.
        dest.writeParcelable(urlWrap, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ResultArgs> = SwitchingParcelCreator(7) as Parcelable.Creator<ResultArgs>
    }
}
