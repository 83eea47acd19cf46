/*
 * Action carrying a launch URL string, which it writes to and reads from a Parcel by hand.
 */
package navigation

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

internal class LinkOpened(
    val launchUrl: String
) : ActionBase() {

    companion object CREATOR : Parcelable.Creator<LinkOpened> {
        /**
         * The !! throws if the parcel yields null; writeToParcel stores the non-null launchUrl, so
         * a round trip always restores it.
         */
        override fun createFromParcel(source: Parcel): LinkOpened =
            LinkOpened(
                launchUrl = source.readString()!!,
            )

        override fun newArray(size: Int): Array<LinkOpened?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * The flags are ignored because only one string is written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(launchUrl)
    }
}
