/*
 * Holds a chat button made of a label, an optional url and an optional action type. It exposes the
 * button as an Action for the chat alerts and as a JSObject state snapshot. It also writes the
 * button to a Parcel as label, url, then the flagged action name.
 */
package account5

import actions.model.ActionType
import android.os.Parcel
import android.os.Parcelable
import app.chat.action.Action
import app.json.JSObject
import app.json.StateHolder

class ActionItem(
  override val label: String,
  val url: String?,
  val action: ActionType?
) : Parcelable, StateHolder, Action {
  /** The url the button opens (the chat alerts' name for it). */
  override val link: String? get() = url

  /**
   * The state stores the action by its value property, while the parcel stores it by its enum
   * name.
   */
  override fun getState() = JSObject(null).apply {
    putNonBlankString("label", label)
    putNonBlankString("url", url)
    putNonBlankString("action", action?.value)
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(label)
    dest.writeString(url)
    // A leading 0 or 1 marks whether the enum name follows.
    if (action == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(action.name)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ActionItem> = ParcelCreator(6) as Parcelable.Creator<ActionItem>
    @JvmField val ACTION_CREATOR = ModelFactory(12)
  }
}
