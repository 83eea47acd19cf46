/*
 * Holds the page size for search results, written under the key size in JSON and as a single int
 * in a Parcel.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder

data class SearchPagination(val size: Int) : Parcelable, StateHolder {

    override fun getState(): JSObject {
            val obj = JSObject(null as String?)

            obj.putInt(size, "size")

            return obj
        }

    /**
     * The parcel carries nothing but this int, so a size of 20 is exactly four bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val FACTORY = PaymentMapper(19)

        @JvmField
        val CREATOR = PaymentCreator<SearchPagination>(20)
    }
}
