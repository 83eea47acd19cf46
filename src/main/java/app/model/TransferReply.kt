/*
 * A WebLink reply that holds only a URL and has the fixed code "transfer_reply"; only the URL goes
 * into the Parcel.
 */
package app.model

import android.os.Parcel

data class TransferReply(override val url: String): WebLink {
    override val code: String
        get() = "transfer_reply"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object {
        @JvmField val CREATOR = ModelCreator<TransferReply>(10)
    }
}
