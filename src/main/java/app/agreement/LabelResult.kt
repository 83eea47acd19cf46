/*
 * Wraps a LabeledValue, passes it to ParcelableWrapper, and parcels it by writing the value's two
 * strings directly.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.colorlabel.ModelCreator

class LabelResult(val data: LabeledValue) : ParcelableWrapper(data) {

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<LabelResult?> = ModelCreator(26)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    data.writeToParcel(dest, flags)
  }
}
