/*
 * Parcelable chat sender holding only a display name; writeToParcel writes that one string, and
 * the shared ObjectParcelCreator serves as CREATOR.
 */
package app.chat4

import android.os.Parcel
import android.os.Parcelable

import app.call.state.ObjectParcelCreator

data class ChatSenderUiModel(val name: String) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = ObjectParcelCreator<ChatSenderUiModel>(4)
    }
}
