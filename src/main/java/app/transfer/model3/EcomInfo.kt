/*
 * Carries a URL and an optional map of request parameters, and flattens both into an Android
 * Parcel; equality, hashing and toString all cover both fields.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

class EcomInfo(
    val emitentUrl: String,
    val emitentRequestParameters: Map<String, String>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(emitentUrl)
        // A 0 or 1 marker comes before the map so a reader can tell a null map from an empty one;
        // a non-null map with two entries is written as 1, 2, key1, value1, key2, value2.
        if(emitentRequestParameters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(emitentRequestParameters.size)
            for (entry in emitentRequestParameters.entries) {
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is EcomInfo) {
            return false
        }

        if (emitentUrl != other.emitentUrl) {
            return false
        }
        if (emitentRequestParameters != other.emitentRequestParameters) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var r = emitentUrl.hashCode()
        r = 31 * r + (emitentRequestParameters?.hashCode() ?: 0)
        return r
    }

    override fun toString(): String {
        return "EcomInfo(emitentUrl=$emitentUrl, emitentRequestParameters=$emitentRequestParameters)"
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<EcomInfo> = ParcelCreator2(11) as Parcelable.Creator<EcomInfo>
    }
}
