package app.progress

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableFactory

/**
 * A chat's unread count. Parcelled as chatId then the count, the order ParcelableFactory kind 24
 * reads them back in.
 */
class Progress(
  val unreadCount: Int,
  val chatId: String
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(chatId)
    dest.writeInt(unreadCount)
  }

  override fun describeContents(): Int = 0

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Progress> = ParcelableFactory(24) as Parcelable.Creator<Progress>
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Progress) return false
    return unreadCount == other.unreadCount && chatId == other.chatId
  }

  override fun hashCode(): Int = 31 * unreadCount + chatId.hashCode()

  override fun toString(): String = "Progress(unreadCount=$unreadCount, chatId=$chatId)"
}
