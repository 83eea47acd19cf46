package app.blocks

import android.os.Parcel
import android.os.Parcelable

/**
 * The segmented-control placeholder block; it has no fields and maps to SegmentedControlCell
 * (ContentBlock.toModel).
 */
data object SegmentedControlBlock : ContentBlock() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A singleton has no state; the single int is all BlockCreator(4) consumes.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SegmentedControlBlock> =
        BlockCreator(4) as Parcelable.Creator<SegmentedControlBlock>
}
