package textfield

import android.os.Parcel
import android.os.Parcelable

/**
 * The state of a design-system text field: shown normally, focused (active), switched off, or
 * shown without editing. Parcelled as its name.
 */
enum class AlertKind : Parcelable {
    DEFAULT,
    ACTIVE,
    DISABLED,
    READ_ONLY;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        /** The states in attribute order: the view's `state` attribute indexes this list. */
        @JvmField
        val all: List<AlertKind> = entries.toList()

        @JvmField
        val CREATOR: Parcelable.Creator<AlertKind> = object : Parcelable.Creator<AlertKind> {
            override fun createFromParcel(parcel: Parcel): AlertKind = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AlertKind?> = arrayOfNulls(size)
        }
    }
}
