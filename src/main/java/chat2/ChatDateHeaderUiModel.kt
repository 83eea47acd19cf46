/*
 * A Parcelable UI model holding a single date string, which is written to and read back from the
 * parcel alone.
 */
package chat2

import android.os.Parcel
import android.os.Parcelable

data class ChatDateHeaderUiModel(val date: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
    }

    companion object CREATOR : Parcelable.Creator<ChatDateHeaderUiModel> {
        override fun createFromParcel(source: Parcel): ChatDateHeaderUiModel {
            // A null string read back becomes an empty string, so date is never null.
            return ChatDateHeaderUiModel(source.readString().orEmpty())
        }

        override fun newArray(size: Int): Array<ChatDateHeaderUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
