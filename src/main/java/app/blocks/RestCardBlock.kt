package app.blocks

import android.os.Parcel
import android.os.Parcelable

/**
 * The rest-card placeholder block; it has no fields and maps to RestCardCell (ContentBlock.toModel).
 */
data object RestCardBlock : ContentBlock() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A singleton has no state; the single int is all BlockCreator(3) consumes.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<RestCardBlock> = BlockCreator(3) as Parcelable.Creator<RestCardBlock>
}
