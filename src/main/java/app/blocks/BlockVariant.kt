package app.blocks

import android.os.Parcel
import android.os.Parcelable

/**
 * An enum block parcelled by name: BlockCreator(8) reads it back with valueOf, so a name that is no
 * constant throws. No constant of it is named by any code, so none is written here.
 */
enum class BlockVariant : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    /**
     * Index 8 must match the BlockVariant branch in BlockCreator.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockVariant> = BlockCreator(8) as Parcelable.Creator<BlockVariant>
    }
}
