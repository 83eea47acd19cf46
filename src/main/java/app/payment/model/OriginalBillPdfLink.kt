/*
 * Holds an optional URL and an optional visibility flag for a bill PDF link. FACTORY reads both
 * from JSON, and the object is Parcelable. There is no getState, so it is not written back to
 * JSON.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable

class OriginalBillPdfLink(
    val url: String?,
    val isVisible: Boolean?
) : Parcelable {

    /** The link's second flag ([isVisible]) under the name the newer payment flow keeps it by. */
    val viewed: Boolean?
        get() = isVisible

    internal companion object {

        /**
         * The url goes through optValidString, and isVisible is read with optBoolean under the key
         * isVisible.
         */
        val FACTORY = Factory { jsonObject ->
            OriginalBillPdfLink(
                url = jsonObject.optValidString("url"),
                isVisible = jsonObject.optBoolean("isVisible")
            )
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OriginalBillPdfLink?> = newCreator { inParcel ->
            OriginalBillPdfLink(
                url = inParcel.readString(),
                isVisible = inParcel.readBooleanOrNull()
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBooleanOrNull(isVisible)
        dest.writeString(url)
    }

    /**
     * Two links are equal only when both isVisible and url match; a null matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OriginalBillPdfLink) return false
        if (isVisible != other.isVisible) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isVisible?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "OriginalBillPdfLink(isVisible=$isVisible, url=$url)"
}
