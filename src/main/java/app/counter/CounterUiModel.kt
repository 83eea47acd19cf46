/*
 * Holds a count plus size, style and type values; writeToParcel writes the count as an int, then
 * lets each of the three values write itself in turn.
 */
package app.counter

import android.os.Parcel
import android.os.Parcelable
import app.oauth.error.TypedParcelCreator

data class CounterUiModel(
    val count: Int,
    val size: CounterSize,
    val style: CounterStyle,
    val type: CounterType,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        size.writeToParcel(dest, flags)
        style.writeToParcel(dest, flags)
        type.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * The unchecked cast means the creator must read count, size, style and type in exactly
         * the write order.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CounterUiModel> =
            TypedParcelCreator(4) as Parcelable.Creator<CounterUiModel>
    }
}
