/*
 * Action carrying an id and a name, which it writes to and reads from a Parcel by hand as two
 * strings.
 */
package navigation

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

internal class NamedItemSelected(
    val id: String,
    val name: String,
) : ActionBase() {

    companion object CREATOR : Parcelable.Creator<NamedItemSelected> {
        /**
         * Reads two strings in order, first id and then name, and each !! throws if the parcel
         * yields null.
         */
        override fun createFromParcel(source: Parcel): NamedItemSelected =
            NamedItemSelected(
                id = source.readString()!!,
                name = source.readString()!!,
            )

        override fun newArray(size: Int): Array<NamedItemSelected?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The write order must match the read order in createFromParcel; swapping these two lines
        // would swap id and name after unparcelling.
        dest.writeString(id)
        dest.writeString(name)
    }
}
