/*
 * Holds one name/value pair of a bill, which READER builds from JSON and which can be passed
 * between Android components as a Parcelable.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class QrBillPaymentParameter(val name: String, val value: String) : KParcelable {
    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            QrBillPaymentParameter(
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString() ?: throw IllegalStateException("Expected String, got null")
            )
        }
        val READER = { root: JSObject ->
            QrBillPaymentParameter(root.getString("name"), root.getString("value"))
        }
    }

    /**
     * Writes name and then value, and CREATOR reads them back in that same order. CREATOR throws
     * if either string comes back null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
    }
}
