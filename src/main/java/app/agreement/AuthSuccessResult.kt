/*
 * Wraps an AuthorizationRequest2 and parcels it by writing that request's four strings directly,
 * with no flag or class name before them.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.colorlabel.ModelCreator

class AuthSuccessResult(val data: AuthorizationRequest2) : ParcelableBaseW() {

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AuthSuccessResult> = ModelCreator(24)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    data.writeToParcel(dest, flags)
  }
}
