package app.international.ui

import android.os.Parcel
import android.os.Parcelable

data class ErrorUiModel(
  val title: String,
  val actions: List<ActionUiModel>,
  val description: String,
) : Parcelable {

  override fun describeContents(): Int = 0

  // Hash and text follow the order title, description, actions
  override fun hashCode(): Int = (title.hashCode() * 31 + description.hashCode()) * 31 + actions.hashCode()

  override fun toString(): String = "ErrorUiModel(title=$title, description=$description, actions=$actions)"

  /**
   * The write order is title, description, then the counted actions, which is the order creator
   * type 0 reads back.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(description)
    // writes the list size and returns an iterator over the actions
    dest.writeInt(actions.size)
    val iterator = actions.iterator()
    while (iterator.hasNext()) {
      (iterator.next() as ActionUiModel).writeToParcel(dest, flags)
    }
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<ErrorUiModel> = ParcelableModelCreator<ErrorUiModel>(0) as Parcelable.Creator<ErrorUiModel>
  }
}
