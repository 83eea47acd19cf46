/*
 * Wraps an AsyncError and parcels it with writeParcelable, which writes the error's class name
 * ahead of its fields.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import actions.model.AsyncError
import app.colorlabel.ModelCreator

class AuthErrorResult(val error: AsyncError) : ParcelableBaseW() {

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AuthErrorResult> = ModelCreator(22)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(error, flags)
  }
}
