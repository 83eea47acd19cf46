/*
 * A field-less success state. equals matches any SuccessResult and hashCode is a constant, so all
 * references compare equal.
 */
package app.parcel2

import android.os.Parcel
import app.group.ParcelCreatorDispatcher

object SuccessResult : ParcelableState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The lone int 1 is the whole payload, and no field data follows it.
        dest.writeInt(1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is SuccessResult
    }

    override fun hashCode(): Int = -118227140

    override fun toString(): String = "Success"

    @JvmField
    val CREATOR = ParcelCreatorDispatcher(28)
}
