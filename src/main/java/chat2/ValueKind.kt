package chat2

import android.os.Parcel
import android.os.Parcelable

/**
 * The kind of a chat date widget (ChatDateWidgetUiModel.type): DEFAULT when the widget names none,
 * the only kind its users name. It is parcelled by its name.
 */
enum class ValueKind : Parcelable {
    DEFAULT;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ValueKind> {
        override fun createFromParcel(parcel: Parcel): ValueKind = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<ValueKind?> = arrayOfNulls(size)
    }
}
