package app.parcel.factory

import android.os.Parcel
import android.os.Parcelable

/**
 * A value that carries nothing; [ParcelCreator] kind 3 reads back the shared [EMPTY] instance.
 */
class EmptyValue private constructor() : Parcelable {

    companion object {
        @JvmField
        val EMPTY = EmptyValue()

        @JvmField
        val CREATOR: Parcelable.Creator<EmptyValue> = ParcelCreator(3) as Parcelable.Creator<EmptyValue>
    }

    override fun describeContents() = 0

    /** The creator reads one int and ignores it. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
