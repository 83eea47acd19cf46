/*
 * A Parcelable UI model with a time, an optional status, a kind that defaults to DEFAULT, and an
 * optional style. Each nullable part is written behind an int flag, and createFromParcel must read
 * the fields in the same order they were written.
 */
package chat2

import android.os.Parcel
import android.os.Parcelable

data class ChatDateWidgetUiModel(
    val time: String,
    val status: ValueType?,
    val type: ValueKind = ValueKind.DEFAULT,
    val style: ColorStyle? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(time)
        // A flag of 1 means a status follows and 0 means none; the reader checks this flag before
        // parsing.
        if (status != null) {
            dest.writeInt(1)
            status.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // type is never null, so it is written with no presence flag.
        type.writeToParcel(dest, flags)
        if (style != null) {
            dest.writeInt(1)
            style.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChatDateWidgetUiModel> {
        override fun createFromParcel(parcel: Parcel): ChatDateWidgetUiModel = with(parcel) {
            // Named arguments are evaluated in the order written: time, flag and status, type,
            // then flag and style. This matches writeToParcel, and swapping any two would misread
            // the parcel.
            ChatDateWidgetUiModel(
                time = readString().orEmpty(),
                status = if (readInt() != 0) ValueType.createFromParcel(parcel) else null,
                type = ValueKind.createFromParcel(parcel),
                style = if (readInt() != 0) ColorStyle.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ChatDateWidgetUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
