/*
 * A parcelable holder for an OTP code, its message id and an optional analytics map, written field
 * by field in declaration order.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.group.ParcelCreatorDispatcher

data class SmsPushOtpData(
    val code: String,
    val messageId: String,
    val analytics: Map<String?, String?>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(code)
            writeString(messageId)
            // The map is written as marker 1, then its size, then a key and a value string for
            // each entry, while a null map writes only marker 0; for example, {a=b} writes 1, 1,
            // "a", "b".
            analytics
                ?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.entries.forEach { s ->
                        writeString(s.key)
                        writeString(s.value)
                    }
                }
                ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorDispatcher(19)
    }
}
