/*
 * Parcelable wrapper around a single Int, built on ParcelableBase and ParcelCreator.
 */
package app.choose.state

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.ecomm.parcel.ParcelCreator

@SuppressLint("ParcelCreator")
class ValueParcel(val value: Int) : ParcelableBase() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueParcel> = ParcelCreator(16)
    }

    override fun describeContents(): Int = 0

    /**
     * The parcel holds only this one int, so reading it back needs a single readInt.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
    }
}
