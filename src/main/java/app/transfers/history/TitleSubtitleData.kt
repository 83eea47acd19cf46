/*
 * Carries a nullable title and subtitle across a Parcel.
 */
package app.transfers.history

import android.os.Parcel
import android.os.Parcelable

class TitleSubtitleData(
  val title: String?,
  val subtitle: String?
) : Parcelable {

  override fun describeContents(): Int = 0

  /**
   * Fields are written title then subtitle, and createFromParcel reads them in that same order, so
   * changing one side alone swaps the values. Null strings round-trip as null.
   */
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(subtitle)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TitleSubtitleData> = object : Parcelable.Creator<TitleSubtitleData> {
      override fun createFromParcel(source: android.os.Parcel): TitleSubtitleData {
        return TitleSubtitleData(source.readString(), source.readString())
      }
      override fun newArray(size: Int): Array<TitleSubtitleData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
