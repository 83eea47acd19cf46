package account5

import android.os.Parcel
import android.os.Parcelable

class AlertData(
  val title: String,
  val subtitle: String?,
  val buttons: List<ActionItem>?,
  val analyticsData: Map<String, String>,
) : Parcelable {
  /**
   * The names the messenger screens read the alert by (ContextMenuHandler builds this alert from the
   * server's title, description, actionList and analyticsMap): the text under the title, the
   * buttons (none: empty) and the analytics pairs.
   */
  val description: String? get() = subtitle
  val actionList: List<ActionItem> get() = buttons.orEmpty()
  val actions: List<ActionItem> get() = actionList
  val analytics: Map<String, String> get() = analyticsData

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(subtitle)
    // A leading 0 or 1 marks whether the list follows.
    if (buttons == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // An empty list is written as flag 1 then size 0, which is distinct from null.
      dest.writeInt(buttons.size)
      for (button in buttons) {
        button.writeToParcel(dest, flags)
      }
    }
    // The map has no null flag; an empty map writes size 0 and nothing else.
    dest.writeInt(analyticsData.size)
    for ((key, value) in analyticsData) {
      dest.writeString(key)
      dest.writeString(value)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AlertData> = ParcelCreator(7) as Parcelable.Creator<AlertData>
    @JvmField val ANALYTICS_CREATOR = ModelFactory(13)
  }
}
