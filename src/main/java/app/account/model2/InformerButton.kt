/*
 * A parcelable label-and-URL pair that writes label and then url as strings; ParcelCreators kind 0
 * reads them back in that same order.
 */
package app.account.model2

import android.os.Parcel
import android.os.Parcelable

class InformerButton(
    val label: String?,
    val url: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
    }

    override fun toString(): String {
        return "InformerButton(label=" + label + ", url=" + url + ")"
    }

    override fun hashCode(): Int {
        var result = 0
        // A null label or url hashes to 0, so a button with both fields null hashes to 0.
        result = result * 31 + label.hashCode()
        result = result * 31 + url.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InformerButton) return false

        if (label != other.label) return false
        if (url != other.url) return false

        return true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InformerButton> = ParcelCreators(0)
    }
}
