/*
 * A Parcelable UI model holding three nullable strings.
 */
package app.reply

import android.os.Parcel
import android.os.Parcelable
import app.parcel15.ModelCreator

data class PartReplyUiModel(
  val iconUrl: String?,
  val text: String?,
  val textColor: String?
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The fields are written in the order iconUrl, text, textColor, and whatever reads the parcel
    // must take them in that same order.
    dest.writeString(iconUrl)
    dest.writeString(text)
    dest.writeString(textColor)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PartReplyUiModel> = ModelCreator(18) as Parcelable.Creator<PartReplyUiModel>
  }
}
