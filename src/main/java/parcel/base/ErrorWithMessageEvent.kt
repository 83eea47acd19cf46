/*
 * A ParcelableRecord holding an AsyncError and a message, either of which may be null. It writes
 * the error and then the message, and ParcelCreator id 9 has to read them in that same order.
 */
package parcel.base

import actions.model.AsyncError
import android.os.Parcel
import android.os.Parcelable

class ErrorWithMessageEvent(
    val error: AsyncError?,
    val message: String?
) : ParcelableRecord() {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorWithMessageEvent> = app.parcel.factory.ParcelCreator(9) as Parcelable.Creator<ErrorWithMessageEvent>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(error, flags)
        dest.writeString(message)
    }

}
