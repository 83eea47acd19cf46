/*
 * Holds the display settings for a text area and makes them parcelable. A Parcel is read by
 * position. writeToParcel and createFromParcel must therefore visit the fields in the same order:
 * state, label, hint, the two flags, maxLength, maxLines.
 */
package textfield

import android.os.Parcel
import android.os.Parcelable

data class TextArea2UiModel(
    val state: AlertKind = AlertKind.DEFAULT,
    val label: String? = null,
    val hint: String? = null,
    val hasCounter: Boolean = true,

    val isMultiline: Boolean = true,
    val maxLength: Int = 100,
    val maxLines: Int = Int.MAX_VALUE,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        state.writeToParcel(dest, flags)
        // writeString accepts a null label, and readString gives it back as null.
        dest.writeString(label)
        dest.writeString(hint)
        // Booleans are stored as 1 or 0, and only a stored 1 reads back as true.
        dest.writeInt(if (hasCounter) 1 else 0)
        dest.writeInt(if (isMultiline) 1 else 0)
        dest.writeInt(maxLength)
        // The default Int.MAX_VALUE is written unchanged and stands for no line limit.
        dest.writeInt(maxLines)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextArea2UiModel> = object : Parcelable.Creator<TextArea2UiModel> {
            override fun createFromParcel(parcel: Parcel): TextArea2UiModel =
                TextArea2UiModel(
                    state = AlertKind.CREATOR.createFromParcel(parcel),
                    label = parcel.readString(),
                    hint = parcel.readString(),
                    hasCounter = parcel.readInt() == 1,
                    isMultiline = parcel.readInt() == 1,
                    maxLength = parcel.readInt(),
                    maxLines = parcel.readInt(),
                )

            override fun newArray(size: Int): Array<TextArea2UiModel?> = arrayOfNulls(size)
        }
    }
}
