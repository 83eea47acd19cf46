/*
 * Holds the title, description and URL that describe a transfer's status. It is built from JSON
 * through READER or from a Parcel through CREATOR. All three fields are required strings in both
 * paths.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class TransferStatusDetails(
    val title: String,
    val description: String,
    val url: String
): KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(url)
    }

    companion object {

        /**
         * Each key is read with getString, with no fallback value.
         */
        val READER = { obj: JSObject ->
            TransferStatusDetails(
                title = obj.getString("title"),
                description = obj.getString("description"),
                url = obj.getString("url")
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TransferStatusDetails> = object : Parcelable.Creator<TransferStatusDetails> {
            override fun createFromParcel(source: Parcel): TransferStatusDetails {
                // Fields are read in the order writeToParcel writes them: title, description, then
                // url. A null in any slot throws IllegalStateException instead of building the
                // object.
                return TransferStatusDetails(
                    title = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    description = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    url = source.readString() ?: throw IllegalStateException("Expected String, got null")
                )
            }

            override fun newArray(size: Int): Array<TransferStatusDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
