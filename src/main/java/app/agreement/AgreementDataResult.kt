/*
 * Result holder that parcels an AgreementData by writing that data's own fields directly, with no
 * flag or class name ahead of them.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.colorlabel.ModelCreator

class AgreementDataResult(val data: AgreementData) : ParcelableBase() {

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AgreementDataResult> = ModelCreator(15)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    data.writeToParcel(dest, flags)
  }
}
