/*
 * Holds an optional title, description and launch URL and writes them to a Parcel as three strings
 * in that order. No markers are needed because writeString records null itself. Equality and
 * hashing cover all three properties.
 */
package app.transfer

import android.os.Parcel
import android.os.Parcelable

class TransferReceiptExtData(
    val title: String?,
    val description: String?,
    val launchUrl: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(launchUrl)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferReceiptExtData) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (launchUrl != other.launchUrl) return false

        return true
    }

    /**
     * Example: title "a" (hash 97) with the rest null gives 97, then 31 * 97 = 3007, then 31 *
     * 3007 = 93217; all three null gives 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (launchUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("TransferReceiptExtData(title=")
            .append(title)
            .append(", description=")
            .append(description)
            .append(", launchUrl=")
            .append(launchUrl)
            .append(")")
        return builder.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferReceiptExtData> =
            ParcelCreator<TransferReceiptExtData>(27) as Parcelable.Creator<TransferReceiptExtData>
    }
}
