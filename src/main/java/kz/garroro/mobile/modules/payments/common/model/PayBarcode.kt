/*
 * Holds one payment barcode with display texts and an optional format, share URL and receipt URL.
 * READER builds it from a JSObject, and it moves between Android components as a Parcelable.
 * writeToParcel and createFromParcel must keep the same field order, because the parcel stores the
 * strings by position only.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class PayBarcode(
    val code: String,
    val name: String,
    val title: String,
    val description: String,
    val format: String?,
    val shareUrl: String?,
    val receiptUrl: String?
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(format)
        dest.writeString(shareUrl)
        dest.writeString(receiptUrl)
    }

    companion object {
        /**
         * Code, name, title and description use the required getter, while format, shareUrl and
         * receiptUrl use the Opt getter and may be absent.
         */
        val READER = { jsObject: JSObject ->
            PayBarcode(
                jsObject.getString("code"),
                jsObject.getString("name"),
                jsObject.getString("title"),
                jsObject.getString("description"),
                jsObject.getStringOpt("format"),
                jsObject.getStringOpt("shareUrl"),
                jsObject.getStringOpt("receiptUrl")
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PayBarcode> {
            // A null among the first four strings throws IllegalStateException to match their
            // non-null types; the last three stay nullable.
            override fun createFromParcel(source: Parcel): PayBarcode {
                return PayBarcode(
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<PayBarcode?> = arrayOfNulls(size)
        }
    }
}
