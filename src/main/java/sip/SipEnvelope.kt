/*
 * Parcelable wrapper that gives a SipData a name; it writes the name followed by the SipData
 * fields.
 */
package sip

import android.os.Parcel
import android.os.Parcelable

class SipEnvelope(
    @JvmField val name: String,
    @JvmField val data: SipData,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SipEnvelope> = ParcelableFactory(6) as Parcelable.Creator<SipEnvelope>
        @JvmField
        val ARRAY_CREATOR = ResponseMapper(9)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // The data is written inline without a class tag, so the reader must consume SipData's
        // exact field sequence right after the name.
        data.writeToParcel(dest, flags)
    }
}
