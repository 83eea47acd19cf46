package app.parcel2

import android.os.Parcel
import android.os.Parcelable

/**
 * A parcelable marker without state: one shared object. It writes a single int that
 * ParcelableFactory kind 1 reads and drops before returning this object.
 */
object AnimatedTransition : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  override fun describeContents(): Int = 0

  @JvmField
  val CREATOR: Parcelable.Creator<AnimatedTransition> = ParcelableFactory(1) as Parcelable.Creator<AnimatedTransition>
}
