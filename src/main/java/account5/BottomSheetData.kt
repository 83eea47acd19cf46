/*
 * Carries a bottom sheet's texts, optional menu items, analytics pairs and url. It writes them to
 * a Parcel in one fixed order: five strings, the flagged item list, the map, then the url.
 */
package account5

import android.os.Parcel
import android.os.Parcelable
import app.accounts2.SwitchFunction as ModelFactory
import app.parcel17.ParcelCreator

class BottomSheetData(
  val title: String?,
  val subtitle: String?,
  val message: String?,
  val buttonText: String?,
  val footer: String?,
  val items: ArrayList<MenuItem2>?,
  val analyticsData: Map<String, String>,
  val url: String?,
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(subtitle)
    dest.writeString(message)
    dest.writeString(buttonText)
    dest.writeString(footer)
    // A leading 0 or 1 marks whether the list follows.
    if (items == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The count comes before the items so a reader knows how many MenuItem2 records follow. An
      // empty list writes flag 1, then count 0.
      dest.writeInt(items.size)
      for (item in items) {
        item.writeToParcel(dest, flags)
      }
    }
    // The map is never null, so it has no flag; an empty map writes just the count 0.
    dest.writeInt(analyticsData.size)
    for ((key, value) in analyticsData) {
      dest.writeString(key)
      dest.writeString(value)
    }
    dest.writeString(url)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<BottomSheetData> = ParcelCreator(8) as Parcelable.Creator<BottomSheetData>
    @JvmField val ANALYTICS_CREATOR = ModelFactory(14)
  }
}
