/*
 * Holds a shareable PDF reference with a required title and URL. FACTORY and getState use the keys
 * title and url, and the parcel carries both strings in a fixed order.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JsonConvertible
import app.json.JsonObjectBuilder

class OptionPdf(
    val title: String,
    val url: String
) : Parcelable, JsonConvertible {

    override fun getState(): JsonObjectBuilder {
        return JsonObjectBuilder().apply {
            putNonBlankString("title", title)
            putNonBlankString("url", url)
        }
    }

    internal companion object {

        /**
         * Both fields are read with getValidString and forced with !!. A null for either one
         * throws a NullPointerException, and no OptionPdf is built.
         */
        val FACTORY = Factory { jsonObject ->
            OptionPdf(
                title = jsonObject.getValidString("title")!!,
                url = jsonObject.getValidString("url")!!
            )
        }

        /**
         * Reads title and then url, matching writeToParcel, and forces both to non-null.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OptionPdf?> = newCreator { inParcel ->
            OptionPdf(
                title = inParcel.readString()!!,
                url = inParcel.readString()!!
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptionPdf) return false
        if (title != other.title) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString() = "OptionPdf(title=$title, url=$url)"
}
