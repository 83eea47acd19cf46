package app.parcel2

import android.os.Parcel
import app.group.ParcelCreatorDispatcher

/**
 * The SMS dialog's outcome when the user cancelled it; a singleton like [SuccessResult].
 */
object FlowResultCancelled : ParcelableState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No fields; the single int is what branch 26 of ParcelCreatorDispatcher reads back.
        dest.writeInt(1)
    }

    /** Type-only equality, so an unparcelled copy equals this object. */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is FlowResultCancelled
    }

    override fun hashCode(): Int = -1814410959

    override fun toString(): String = "Cancelled"

    @JvmField
    val CREATOR = ParcelCreatorDispatcher(26)
}
