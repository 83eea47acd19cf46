/*
 * A button with an optional label and an optional URL that can be sent through a Parcel and is
 * compared by value on both fields. The label and URL are written as two strings in that order,
 * and the creator reads them back in the same order.
 */
package app.transfer5

import android.os.Parcel
import android.os.Parcelable

public class ThankYouPageButton(
    public val label: String?,
    public val url: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThankYouPageButton) return false

        if (label != other.label) return false
        if (url != other.url) return false

        return true
    }

    /**
     * Combines the two hashes with the factor 31, counting a null field as 0; a button with both
     * fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
            "ThankYouPageButton(label=" + label + ", url=" + url + ")"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(label)
        dest.writeString(url)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ThankYouPageButton> = object : Parcelable.Creator<ThankYouPageButton> {
            // Kotlin evaluates arguments left to right, so the first string read becomes the
            // label, as writeToParcel expects; null strings come back as null.
            override fun createFromParcel(parcel: Parcel): ThankYouPageButton = ThankYouPageButton(parcel.readString(), parcel.readString())
            override fun newArray(size: Int): Array<ThankYouPageButton?> = arrayOfNulls(size)
        }
    }
}
