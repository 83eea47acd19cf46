/*
 * Parcelable SMS request whose writeToParcel layout is read back by ParcelableFactory kind 2, the
 * factory behind CREATOR.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.kid.ResponseMapper as IndexedFactory
import app.sms.SmsType

class SmsRequest(
    val smsType: SmsType, val phoneNumber: String?, val message: String?, val callerId: String?,
    val locale: String?, val maxLength: Int?, val senderName: String?, val analyticsData: Map<String?, String?>, val smsLengthType: LengthType) : Parcelable
 {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums travel by name and are restored with valueOf, so renaming an SmsType or LengthType
        // constant breaks reading parcels written under the old name.
        dest.writeString(smsType.name)
        dest.writeString(phoneNumber)
        dest.writeString(message)
        dest.writeString(callerId)
        dest.writeString(locale)
        val v = maxLength
        if (v == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(v)
        }
        dest.writeString(senderName)
        // The map is written as the entry count, then a key and a value per entry. The reader
        // fills a LinkedHashMap, so iteration order survives, and an empty map writes just 0.
        dest.writeInt(analyticsData.size)
        val iterator = analyticsData.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
        dest.writeString(smsLengthType.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SmsRequest> = ParcelableFactory(2) as Parcelable.Creator<SmsRequest>
        @JvmField val SERIALIZER = IndexedFactory(5)
    }
}
