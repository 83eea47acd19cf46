package app.parcel2

import android.os.Parcel
import app.group.ParcelCreatorDispatcher

/**
 * The SMS dialog's outcome when it is done; a singleton like [SuccessResult].
 */
object FlowResultDone : ParcelableState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No fields; the single int is what branch 21 of ParcelCreatorDispatcher reads back.
        dest.writeInt(1)
    }

    /** Type-only equality, so an unparcelled copy equals this object. */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is FlowResultDone
    }

    override fun hashCode(): Int = 2135970

    override fun toString(): String = "Done"

    @JvmField
    val CREATOR = ParcelCreatorDispatcher(21)
}
