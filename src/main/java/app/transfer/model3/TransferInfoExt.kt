/*
 * Holds a single description string, parcels it as that one string, and compares and hashes by it
 * alone.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

class TransferInfoExt(
    val description: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This one string is the whole Parcel payload, and TransferInfo writes nothing before it,
        // so a TransferInfo and its TransferInfoExt produce the same parcel contents.
        dest.writeString(description)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TransferInfoExt) {
            return false
        }

        if (description != other.description) {
            return false
        }

        return true
    }

    override fun hashCode(): Int = description.hashCode()


    override fun toString(): String {
        return "TransferInfoExt(description=$description)"
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = TypedParcelCreator(18) as Parcelable.Creator<TransferInfoExt>
    }
}
