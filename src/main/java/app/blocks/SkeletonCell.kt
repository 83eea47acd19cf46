/*
 * Describes a cell placeholder block as a type string and a count, compared by both values and
 * written to a Parcel as the string then the int.
 */
package app.blocks

import android.os.Parcel
import app.flow.action.ParcelCreatorFactory

class SkeletonCell(val type: String, val count: Int) : ContentBlock() {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Cell(type=" + this.type + ", count=" + this.count + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other is SkeletonCell) && (this.type == other.type) && (this.count == other.count)
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier mix: a type hashing to 2 with count 5 gives 2*31+5 = 67.
        return (this.type.hashCode() * 31) + this.count.hashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
        dest.writeInt(this.count)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorFactory(26)
    }
}
