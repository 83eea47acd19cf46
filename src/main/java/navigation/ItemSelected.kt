/*
 * Action carrying a single id string, which it writes to and reads from a Parcel by hand.
 */
package navigation

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

internal class ItemSelected(
    val id: String,
) : ActionBase() {

    companion object CREATOR : Parcelable.Creator<ItemSelected> {
        /**
         * The !! throws if the parcel holds a null string at this point; writeToParcel always
         * writes the non-null id, so a round trip succeeds.
         */
        override fun createFromParcel(source: Parcel): ItemSelected =
            ItemSelected(
                id = source.readString()!!,
            )

        override fun newArray(size: Int): Array<ItemSelected?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Only the id is written, so createFromParcel must read exactly one string.
        dest.writeString(id)
    }
}
