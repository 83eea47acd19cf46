/*
 * Holds a share target's title, description and indicator flag, writing them to a Parcel in that
 * order with the flag as int 1 or 0.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarContentCreator as ParcelFactory

data class TextAndSelection(
  val title: String?,
  val description: String?,
  val hasIndicator: Boolean
) : ShareTarget() {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(description)
    dest.writeInt(if (hasIndicator) 1 else 0)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<TextAndSelection> = ParcelFactory(27)
  }
}
