/*
 * Holds an SmsType category, title and message texts, an optional error code, extra string pairs,
 * a detail text and a LengthType severity, and writes them to a Parcel in declaration order.
 */
package app.model7

import android.os.Parcel
import android.os.Parcelable
import app.call.state.ObjectParcelCreator
import app.parcel2.LengthType
import app.sms.SmsType
import java.util.LinkedHashMap

class RequestInfo(
    val category: SmsType?,
    val title: String?,
    val message: String?,
    val errorCode: Int?,
    val extras: LinkedHashMap<String, String>?,
    val detail: String?,
    val severity: LengthType?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field that is not a string is preceded by a 0/1 presence marker; enums are
        // written by name, so renaming SmsType or LengthType constants changes decoding.
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(category.name)
        }

        parcel.writeString(title)
        parcel.writeString(message)
        if (errorCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(errorCode)
        }

        if (extras == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(extras.size)
            // LinkedHashMap iterates in insertion order, so the pairs follow the count in the
            // order they were added.
            for ((key, value) in extras) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }

        parcel.writeString(detail)

        if (severity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(severity.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestInfo> = ObjectParcelCreator(17)
    }
}
