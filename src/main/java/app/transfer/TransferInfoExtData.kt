/*
 * Wraps a single required description string, whose parcel form is just that string. equals and
 * hashCode depend on description alone.
 */
package app.transfer

import android.os.Parcel
import android.os.Parcelable

class TransferInfoExtData(
    val description: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferInfoExtData) return false

        if (description != other.description) return false

        return true
    }

    /**
     * With one field, result is 31 * 0 + h = h when description hashes to h, so this equals
     * description.hashCode().
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("TransferInfoExtData(description=").append(description).append(")")
        return builder.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferInfoExtData> =
            ParcelCreator<TransferInfoExtData>(24) as Parcelable.Creator<TransferInfoExtData>
    }
}
