/*
 * Holds a date picker's title and its optional min, max and selected dates. It writes them to a
 * Parcel as one string followed by three serializables, in that order, so reading back must follow
 * the same order.
 */
package app.datepicker

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ItemCreator
import java.util.Date

data class DatePickerUiModel(
    val title: String,
    val minDate: Date?,
    val maxDate: Date?,
    val selectedDate: Date?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeSerializable(minDate)
        dest.writeSerializable(maxDate)
        dest.writeSerializable(selectedDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DatePickerUiModel> = ItemCreator(10)
    }
}
