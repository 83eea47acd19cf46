/*
 * Parcelable value that pairs a SIP string and an optional call id with an optional SipResult;
 * writeToParcel flattens all three into a parcel in a fixed order.
 */
package sip

import android.os.Parcel
import android.os.Parcelable

class SipData(
    @JvmField val sip: String,
    @JvmField val callId: String?,
    @JvmField val result: SipResult?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SipData> = ParcelableFactory(5) as Parcelable.Creator<SipData>
        @JvmField
        val ARRAY_CREATOR = ResponseMapper(8)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SipData(sip=$sip, callId=$callId, result=$result)"
    }

    /**
     * The order must match what CREATOR reads: sip, then callId, then a 0/1 marker and, only when
     * the marker is 1, the result's own fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.sip)
        dest.writeString(this.callId)
        val result = this.result
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result.writeToParcel(dest, flags)
        }
    }
}
