/*
 * An ActionBase that holds a single link string and sends it through a Parcel.
 */
package app.action

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

class LinkAction(
    val link: String
) : ActionBase() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The link is the only value written, so the Parcel holds exactly one string.
        dest.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkAction> = ItemActionCreator(12) as Parcelable.Creator<LinkAction>
    }
}
