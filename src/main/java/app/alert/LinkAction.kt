/*
 * Wraps a Uri as a parcelable action; writeParcelable puts the Uri's class name ahead of its data.
 */
package app.alert

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class LinkAction(
    val link: Uri
) : ParcelableBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(link, flags)
    }

    /**
     * Gives a short Link(...) form in place of the data class default.
     */
    override fun toString(): String = "Link(link=$link)"

    companion object {
        // Shared creator; the index selects the type it reads
        @JvmField
        val CREATOR: Parcelable.Creator<LinkAction> = ParcelCreator(20) as Parcelable.Creator<LinkAction>
    }
}
