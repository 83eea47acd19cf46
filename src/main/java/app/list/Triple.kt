/*
 * Parcelable record of a start, an end and a transition type, written as three ints in that order.
 * Reading is done by a ParcelableFactory built with 29.
 */
package app.list

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableFactory

class Triple(val start: Int, val end: Int, val transitionType: Int) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(start)
    dest.writeInt(end)
    dest.writeInt(transitionType)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Triple> = ParcelableFactory(29) as Parcelable.Creator<Triple>
  }
}
