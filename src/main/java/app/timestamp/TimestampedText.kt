/*
 * Pairs a millisecond timestamp with optional text. It is built either from a Parcel through
 * CREATOR or from a JSObject through FACTORY.
 */
package app.timestamp

import android.os.Parcel
import android.os.Parcelable
import app.flow.wiring.ArrestedListener
import app.json.JSObject
import payment.parcel.ParcelableFactory

class TimestampedText(
    val timestampMillis: Long,
    val text: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The long goes before the string. The CREATOR's reader has to take them in the same order.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeLong(timestampMillis)
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimestampedText> = ParcelableFactory<TimestampedText>(14)

        @JvmField
        val FACTORY = ArrestedListener(15) as (JSObject) -> TimestampedText
    }
}
