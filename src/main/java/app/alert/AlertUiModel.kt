/*
 * Parcels a whole alert: title, description, orientation name, three flags as 1/0 ints, then the
 * button count followed by each button's fields.
 */
package app.alert

import android.os.Parcel
import android.os.Parcelable

data class AlertUiModel(
    val title: String?,
    val description: String?,
    val orientation: FieldType,
    val hasDestructive: Boolean,
    val isCancelable: Boolean,
    val isRestorable: Boolean,
    val buttons: ArrayList<AlertButton>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(orientation.name)
        dest.writeInt(if (hasDestructive) 1 else 0)
        dest.writeInt(if (isCancelable) 1 else 0)
        dest.writeInt(if (isRestorable) 1 else 0)
        dest.writeInt(buttons.size)
        // Buttons are written inline with no class name, so the reader must rebuild each one as an
        // AlertButton; an empty list writes only the count 0.
        buttons.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        // Shared creator; the index selects the type it reads
        @JvmField
        val CREATOR: Parcelable.Creator<AlertUiModel> = ParcelCreator(21) as Parcelable.Creator<AlertUiModel>
    }
}
