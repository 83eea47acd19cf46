/*
 * Holds a wheel picker's columns and parcels them as a count followed by each Column in turn.
 */
package wheelpicker.model

import android.os.Parcel
import android.os.Parcelable

data class WheelPickerUiModel(
    val columns: List<Column>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, two columns write 2, then the first column's labels and index, then the
        // second's.
        dest.writeInt(columns.size)
        for (column in columns) {
            column.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<WheelPickerUiModel> = ParcelCreator(10) as Parcelable.Creator<WheelPickerUiModel>
    }
}
