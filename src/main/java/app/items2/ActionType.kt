package app.items2

import android.os.Parcel
import android.os.Parcelable

/**
 * The kind of a row of the transfer history list; [value] is its view type.
 */
enum class ActionType(val value: Int) : Parcelable {
    HEADER(0),
    BODY(1);

    override fun describeContents(): Int = 0

    // Written by name, read back with valueOf.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionType> = object : Parcelable.Creator<ActionType> {
            override fun createFromParcel(parcel: Parcel): ActionType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ActionType?> = arrayOfNulls(size)
        }
    }
}
