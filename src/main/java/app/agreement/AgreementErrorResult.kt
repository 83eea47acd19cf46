/*
 * Wraps an AsyncError and writes it into a Parcel as a nested Parcelable.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import actions.model.AsyncError
import app.colorlabel.ModelCreator

class AgreementErrorResult(val error: AsyncError) : ParcelableBase() {

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AgreementErrorResult> = ModelCreator(13)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // writeParcelable records the error's class name before its fields, so the matching read needs
    // a class loader that can find AsyncError.
    dest.writeParcelable(error, flags)
  }
}
