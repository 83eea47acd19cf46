/*
 * Gives Parcelable classes a default describeContents of zero, plus a helper that builds a
 * Parcelable.Creator from a single lambda that reads the object back from a Parcel.
 */
package kz.garroro.mobile.utils

import android.os.Parcel
import android.os.Parcelable

interface KParcelable : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int)

    companion object {
        inline fun <reified T> creator(
            crossinline creator: (Parcel) -> T
        ): Parcelable.Creator<T> {
            return object : Parcelable.Creator<T> {
                override fun createFromParcel(source: Parcel) = creator(source)

                override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
            }
        }
    }
}
