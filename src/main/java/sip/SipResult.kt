/*
 * Parcelable outcome of a SIP event: the event kind, an optional status code and optional reason
 * and URI strings, all written to a parcel in declaration order.
 */
package sip

import android.os.Parcel
import android.os.Parcelable

class SipResult(
    @JvmField val event: ContactKind,
    @JvmField val statusCode: Int?,
    @JvmField val reason: String?,
    @JvmField val remoteUri: String?,
    @JvmField val localUri: String?,
    @JvmField val contactUri: String?,
    @JvmField val message: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SipResult> = ParcelableFactory(8) as Parcelable.Creator<SipResult>
        @JvmField
        val ARRAY_CREATOR = ResponseMapper(10)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by its constant name, so the reader must map that name back to a
        // ContactKind constant.
        dest.writeString(event.name)
        val statusCode = statusCode
        // Null is written as a single 0, while a code such as 200 becomes 1 followed by 200.
        if (statusCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(statusCode)
        }
        dest.writeString(reason)
        dest.writeString(remoteUri)
        dest.writeString(localUri)
        dest.writeString(contactUri)
        dest.writeString(message)
    }
}
