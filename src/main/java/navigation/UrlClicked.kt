/*
 * Action carrying a launch URL string, which it writes to and reads from a Parcel by hand.
 */
package navigation

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

internal class UrlClicked(
    val launchUrl: String
) : ActionBase() {

    companion object CREATOR : Parcelable.Creator<UrlClicked> {
        /**
         * Passes the single string read from the parcel positionally as launchUrl; the !! throws
         * if the parcel yields null.
         */
        override fun createFromParcel(source: Parcel): UrlClicked =
            UrlClicked(source.readString()!!
            )
        override fun newArray(size: Int): Array<UrlClicked?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Writes only launchUrl, which matches the single read in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(launchUrl)
    }
}
