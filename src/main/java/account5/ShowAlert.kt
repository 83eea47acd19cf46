/*
 * Wraps an AlertData as a DialogAction. Its parcel holds only the alert's own fields, with nothing
 * added before them.
 */
package account5

import android.os.Parcel
import android.os.Parcelable

data class ShowAlert(val alert: AlertData) : DialogAction() {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    alert.writeToParcel(dest, flags)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ShowAlert> = ParcelCreator(3) as Parcelable.Creator<ShowAlert>
  }
}
