package wheelpicker.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of the wheel picker's models (their cases of the merged
 * app.flow.callbacks.ParcelCreator, with the same numbers: 9 Column, 10 WheelPickerUiModel). Each
 * reads the fields in the order the class's writeToParcel writes them.
 */
internal class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        9 -> readColumn(parcel)
        // The column count, then each column inline.
        10 -> WheelPickerUiModel(List(parcel.readInt()) { readColumn(parcel) })
        else -> throw IllegalArgumentException("No wheel picker model of kind $kind")
    }

    private fun readColumn(parcel: Parcel) = Column(parcel.createStringArrayList()!!, parcel.readInt())

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        9 -> arrayOfNulls<Column>(size)
        10 -> arrayOfNulls<WheelPickerUiModel>(size)
        else -> throw IllegalArgumentException("No wheel picker model of kind $kind")
    }
}
