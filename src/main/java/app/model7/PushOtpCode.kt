/*
 * Holds a pushed code, its message id and optional analytics pairs, and writes them to a Parcel in
 * that order.
 */
package app.model7

import android.os.Parcel
import android.os.Parcelable
import app.model7.ObjectParcelCreator

data class PushOtpCode(
    val code: String,
    val messageId: String,
    val analytics: Map<String, String>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(messageId)

        // Null writes 0 alone; a map writes 1, its size, then the pairs, so an empty map (1, 0)
        // stays distinct from null.
        if (analytics == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(analytics.size)
            for ((key, value) in analytics) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushOtpCode> = ObjectParcelCreator(14)
    }
}
