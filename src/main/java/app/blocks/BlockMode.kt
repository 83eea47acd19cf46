package app.blocks

import android.os.Parcel
import android.os.Parcelable

/**
 * An enum block parcelled by name: BlockCreator(7) reads it back with valueOf, so a name that is no
 * constant throws. No constant of it is named by any code, so none is written here.
 */
enum class BlockMode : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    /**
     * Index 7 must match the BlockMode branch in BlockCreator.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockMode> = BlockCreator(7) as Parcelable.Creator<BlockMode>
    }
}
