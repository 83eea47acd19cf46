/*
 * Describes a grid placeholder that pairs one nested ContentBlock with a count; equality, hashing
 * and the Parcel form all cover both the nested block and the count.
 */
package app.blocks

import android.os.Parcel
import app.flow.action.ParcelCreatorFactory

class SkeletonGrid(val type: ContentBlock, val count: Int) : ContentBlock() {
    /** The repeated block under the name ContentBlock.toModel reads it by. */
    val block: ContentBlock get() = type

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Grid(type=" + this.type + ", count=" + this.count + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other is SkeletonGrid) && (this.type == other.type) && (this.count == other.count)
    }

    override fun hashCode(): Int {
        return (this.type.hashCode() * 31) + this.count.hashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the nested block's class along with its fields, so reading it
        // back needs a class loader that can resolve that class; the count follows it.
        dest.writeParcelable(this.type, flags)
        dest.writeInt(this.count)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorFactory(28)
    }
}
