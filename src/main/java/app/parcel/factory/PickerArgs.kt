/*
 * Carries the month-year picker's arguments across a Parcel: an optional initial value string and
 * optional minimum and maximum dates. The fields are written in a fixed order (string, then the
 * two dates as Serializable), and reading them back must follow that same order. Equality and
 * hashing compare all three fields, treating null as hash 0.
 */
package app.parcel.factory

import android.os.Parcel
import android.os.Parcelable
import app.parcel.factory.TypedParcelCreator
import java.util.Date

class PickerArgs(
    val initialValue: String?,
    val minDate: Date?,
    val maxDate: Date?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(initialValue)
            writeSerializable(minDate)
            writeSerializable(maxDate)
        }
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PickerArgs) return false

        if (initialValue != other.initialValue) return false
        if (minDate != other.minDate) return false
        if (maxDate != other.maxDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination over the three fields in declaration order.
        var result = initialValue?.hashCode() ?: 0
        result = 31 * result + (minDate?.hashCode() ?: 0)
        result = 31 * result + (maxDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Args(initialValue=$initialValue, minDate=$minDate, maxDate=$maxDate)"
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PickerArgs> = TypedParcelCreator<PickerArgs>(29)
    }
}
