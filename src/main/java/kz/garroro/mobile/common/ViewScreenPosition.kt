/*
 * Parcelable carrier for three vertical pixel positions (centre, top and bottom), written to and
 * read back from a Parcel.
 */
package kz.garroro.mobile.common

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable

class ViewScreenPosition(val center: Int, val top: Int, val bottom: Int) : KParcelable {

    /**
     * Fields are written as center, top, bottom, and createFromParcel reads them back in that
     * order, so reordering only one side swaps the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(center)
        dest.writeInt(top)
        dest.writeInt(bottom)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewScreenPosition> {
            override fun createFromParcel(parcel: Parcel): ViewScreenPosition =
                ViewScreenPosition(parcel.readInt(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<ViewScreenPosition?> = arrayOfNulls(size)
        }
    }
}
