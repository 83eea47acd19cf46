/*
 * Wraps an AgreementAvatarItem, hands it to ParcelableWrapper, and also parcels it itself by
 * writing the item's own fields with no flag ahead.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.colorlabel.ModelCreator

class AvatarResult(val data: AgreementAvatarItem) : ParcelableWrapper(data) {

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AvatarResult?> = ModelCreator(25)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    data.writeToParcel(dest, flags)
  }
}
