package app.categories

import android.os.Parcel
import android.os.Parcelable

/**
 * A subscription's kind, under the server's value: a plain launch link ("simple", [LaunchLink])
 * or a pair of accounts with a link each way ("inverted", [AccountLink]).
 */
enum class TransferType(val value: String) : Parcelable {
    LAUNCH("simple"),
    ACCOUNT("inverted");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        /** The kind with this server value, or null for an unknown one. */
        @JvmStatic
        fun fromValue(value: String?): TransferType? = values().firstOrNull { it.value == value }

        @JvmField
        val CREATOR: Parcelable.Creator<TransferType> = object : Parcelable.Creator<TransferType> {
            override fun createFromParcel(source: Parcel): TransferType = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<TransferType?> = arrayOfNulls(size)
        }
    }
}
