package auth

import android.os.Parcel
import android.os.Parcelable

/**
 * Whether an auth challenge must be passed, by its "request" wire value; an unknown value reads
 * as REQUIRED. It travels in a parcel by constant name.
 */
enum class ParcelEnumD(val value: String) : Parcelable {
    REQUIRED("required");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelEnumD> = object : Parcelable.Creator<ParcelEnumD> {
            override fun createFromParcel(source: Parcel): ParcelEnumD = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<ParcelEnumD?> = arrayOfNulls(size)
        }
    }
}
