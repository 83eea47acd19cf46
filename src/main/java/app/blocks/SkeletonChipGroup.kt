/*
 * Describes a chip-group placeholder block as a count and a nullable type, compared by both and
 * written to a Parcel as the int then the string.
 */
package app.blocks

import android.os.Parcel
import app.flow.action.ParcelCreatorFactory

class SkeletonChipGroup(val count: Int, val type: String?) : ContentBlock() {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ChipGroupSuggest(count=" + this.count + ", type=" + this.type + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other is SkeletonChipGroup) && (this.count == other.count) && (this.type == other.type)
    }

    override fun hashCode(): Int {
        // Count comes first in the mix and a null type adds 0, so count 3 with a null type hashes
        // to 3*31 = 93.
        return (this.count.hashCode() * 31) + (this.type?.hashCode() ?: 0)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.count)
        dest.writeString(this.type)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorFactory(27)
    }
}
