/*
 * Holds the data for a payment barcode: four required strings plus optional share and receipt
 * URLs. FACTORY parses it from JSON. CREATOR rebuilds it from the six strings that writeToParcel
 * writes in order, and BarcodeImage pairs it with a rendered bitmap.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable

class PayBarcode(
    @JvmField val code: String,
    @JvmField val name: String,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val shareUrl: String?,
    @JvmField val receiptUrl: String?
) : Parcelable {

    internal companion object {

        /**
         * The code, name, title and description are read with getString, so each is required. The
         * shareUrl and receiptUrl go through optValidString and can be null.
         */
        val FACTORY = Factory { jsonObject ->
            PayBarcode(
                code = jsonObject.getString("code"),
                name = jsonObject.getString("name"),
                title = jsonObject.getString("title"),
                description = jsonObject.getString("description"),
                shareUrl = jsonObject.optValidString("shareUrl"),
                receiptUrl = jsonObject.optValidString("receiptUrl")
            )
        }

        /**
         * Reads the six strings in write order. The first four are forced non-null with !!, so a
         * parcel holding null there throws.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PayBarcode> = newCreator { inParcel ->
            PayBarcode(
                code = inParcel.readString()!!,
                name = inParcel.readString()!!,
                title = inParcel.readString()!!,
                description = inParcel.readString()!!,
                shareUrl = inParcel.readString(),
                receiptUrl = inParcel.readString()
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(shareUrl)
        dest.writeString(receiptUrl)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayBarcode) return false
        if (code != other.code) return false
        if (name != other.name) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (shareUrl != other.shareUrl) return false
        if (receiptUrl != other.receiptUrl) return false
        return true
    }

    /**
     * Each null URL adds 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (shareUrl?.hashCode() ?: 0)
        result = 31 * result + (receiptUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "PayBarcode(" +
            "code=$code, " +
            "name=$name, " +
            "title=$title, " +
            "description=$description, " +
            "shareUrl=$shareUrl, " +
            "receiptUrl=$receiptUrl" +
            ")"
}
