/*
 * Flattens a deep link into an Android Parcel; DeepLinkCreator, the CREATOR, rebuilds it and must
 * read fields in the same order they are written.
 */
package alipay.model

import android.os.Parcel
import android.os.Parcelable

class DeepLink2(
    val url: String,
    val action: String,
    val params: Map<String, String>?,
    val label: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(url)
            writeString(action)
            val copyParams = params
            // Flag 0 marks null params; flag 1 is followed by the size and key-value pairs, so an
            // empty map stays distinct from null.
            if (copyParams == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(copyParams.size)
                copyParams.forEach { (k, v) ->
                    writeString(k)
                    writeString(v)
                }
            }
            writeString(label)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLink2> = DeepLinkCreator()
    }
}
