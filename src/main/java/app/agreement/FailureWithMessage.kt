/*
 * Failure result that pairs an AsyncError with an optional message. The error goes into the Parcel
 * through writeParcelable and the message follows as a string.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import actions.model.AsyncError
import app.colorlabel.ModelCreator

class FailureWithMessage(val error: AsyncError, val message: String?) : ParcelableBaseR() {

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<FailureWithMessage> = ModelCreator(19)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(error, flags)
    dest.writeString(message)
  }
}
