package chat2

import android.os.Parcel
import android.os.Parcelable

/**
 * The status shown by a chat date widget (ChatDateWidgetUiModel.status, null when it has none).
 * It is parcelled by its name. No user names a status, so no constant is declared.
 */
enum class ValueType : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ValueType> {
        override fun createFromParcel(parcel: Parcel): ValueType = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<ValueType?> = arrayOfNulls(size)
    }
}
