/*
 * Carries two icon values, a logo URL, a width and height and an optional Margin, and writes them
 * into an Android Parcel in a fixed order.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.colorlabel.ModelCreator

data class AgreementAvatarItem(

  val userIconUrl: ByteArray?,
  val partnerIconUrl: String?,
  val width: Int,
  val height: Int,
  val logoUrl: String?,
  val margin: Margin?
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeByteArray(userIconUrl)
    dest.writeString(partnerIconUrl)
    dest.writeInt(width)
    dest.writeInt(height)
    dest.writeString(logoUrl)
    // A 0 or 1 flag marks whether the Margin's fields follow, so a reader can tell whether to read
    // them.
    if (margin == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      margin.writeToParcel(dest, flags)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AgreementAvatarItem> = ModelCreator(9)
  }
}
