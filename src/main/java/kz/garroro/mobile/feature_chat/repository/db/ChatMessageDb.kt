/*
 * Holds one stored chat message as an immutable Parcelable value. writeToParcel flattens every
 * field into a Parcel in a fixed order. Strings and longs are written directly, booleans become
 * ints, and the analytics map gets a leading marker before its entries. The CREATOR object
 * rebuilds instances, so it must read values in this same sequence.
 */
package kz.garroro.mobile.feature_chat.repository.db

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import creator.ParcelableCreator

import parcelhelper.ParcelHelper

@Keep
data class ChatMessageDb(
  val id: String,
  val groupId: String?,
  val created: Long,
  val updated: Long,
  val iconUrl: String?,
  val sender: String,
  val senderName: String?,
  val senderId: String?,
  val text: String,
  val status: String,
  val extType: String?,
  val ext: String?,
  val analytics: Map<String, String>?,
  val viewed: Boolean,
  val statusRead: Boolean,
  val suggest: String?,
  val isReplyable: Boolean,
  val isDeletable: Boolean,
  val audioMessageObj: String? = null,
  val fileMessageObj: String? = null,
  val videoMessageObj: String? = null
) : Parcelable {
  /**
   * The write order is the format itself: moving or inserting a write shifts every later value for
   * whatever reads the parcel.
   */
  override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
    writeString(id)
    writeString(groupId)
    writeLong(created)
    writeLong(updated)
    writeString(iconUrl)
    writeString(sender)
    writeString(senderName)
    writeString(senderId)
    writeString(text)
    writeString(status)
    writeString(extType)
    writeString(ext)
    // A missing map is written as the single int 0, so a reader can tell it from a present map,
    // which is marked 1.
    if (analytics == null) {
      writeInt(0)
    } else {
      // 1 marks a present map; the returned iterator walks its entries
      ParcelHelper.writeMapHeader(this, 1, analytics).forEach {
        // Each entry is written as two nullable strings, key then value, so a map of n entries
        // adds 2n strings after its header.
        val entry = it as Map.Entry<*, *>
        writeString(entry.key as String?)
        writeString(entry.value as String?)
      }
    }
    // Each boolean is stored as an int, 1 for true and 0 for false.
    writeInt(if (viewed) 1 else 0)
    writeInt(if (statusRead) 1 else 0)
    writeString(suggest)
    writeInt(if (isReplyable) 1 else 0)
    writeInt(if (isDeletable) 1 else 0)
    writeString(audioMessageObj)
    writeString(fileMessageObj)
    writeString(videoMessageObj)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ChatMessageDb> = ParcelableCreator(11)
  }
}
