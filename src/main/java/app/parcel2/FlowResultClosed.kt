package app.parcel2

import android.os.Parcel
import app.group.ParcelCreatorDispatcher

/**
 * The SMS dialog's outcome when the user closed the dialog; a singleton like [SuccessResult].
 */
object FlowResultClosed : ParcelableState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No fields; the single int is what branch 23 of ParcelCreatorDispatcher reads back.
        dest.writeInt(1)
    }

    /** Type-only equality, so an unparcelled copy equals this object. */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is FlowResultClosed
    }

    override fun hashCode(): Int = 2021313932

    override fun toString(): String = "Closed"

    @JvmField
    val CREATOR = ParcelCreatorDispatcher(23)
}
