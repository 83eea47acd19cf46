/*
 * Content made of an ordered block list and an optional context menu, parcelled as a count, each
 * block in turn, then a flag and the menu.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable
import app.model.Block
import app.model.ContextMenu

data class MessageBlocks(
    val blocks: List<Block>,
    val contextMenu: ContextMenu?,
) : MessageContent2(), Parcelable {

    /**
     * List(n) runs the builder n times in index order, so blocks come back in the order written; a
     * count of 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { Block.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it == 1 }?.let { ContextMenu.CREATOR.createFromParcel(parcel) },
    )

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Blocks(blocks=$blocks, contextMenu=$contextMenu)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so the reader knows how many Block records to read before the
        // context menu flag.
        dest.writeInt(blocks.size)
        for (block in blocks) {
            block.writeToParcel(dest, flags)
        }
        contextMenu?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageBlocks> {
            override fun createFromParcel(parcel: Parcel): MessageBlocks =
                MessageBlocks(parcel)

            override fun newArray(size: Int): Array<MessageBlocks?> =
                arrayOfNulls(size)
        }
    }
}
