/*
 * Holds the parcelable form of a Block: its elements, label, description, type and nested dynamic
 * blocks. Building from a Block and reading from a Parcel both rebuild the nested blocks
 * recursively. writeToParcel and the private Parcel constructor must match field for field.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.Block
import kz.garroro.mobile.modules.payments.common.model.BlockType
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.createTypedArrayListExt

data class BlockData(
    val elements: List<Element>,
    val label: LocalizedString?,
    val blockDescription: LocalizedString?,
    var dynamicBlocks: List<BlockData>,
    val blockType: BlockType?,
) : KParcelable {

    /**
     * Turns each nested Block into BlockData recursively, so the whole tree of dynamic blocks is
     * copied to the same depth.
     */
    constructor(block: Block) : this(
        block.elements,
        block.label,
        block.blockDescription,
        block.dynamicBlocks.map { BlockData(it) },
        block.blockType
    )

    /**
     * The private constructor reads these fields back in the same order. Changing the order on one
     * side only breaks reading for every following field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeTypedList(elements)
            writeParcelable(label, flags)
            writeParcelable(blockDescription, flags)
            writeTypedList(dynamicBlocks)
            // Stores the enum by its ordinal, with -1 meaning null. Reordering the BlockType
            // constants changes which constant a parceled number maps back to. For example,
            // ordinal 2 reads back as BlockType.values()[2].
            writeInt(blockType?.ordinal ?: -1)
        }
    }

    /**
     * Reads nested blocks with this class's own CREATOR, so a nested list is unpacked recursively,
     * down to the depth it was written at.
     */
    private constructor(source: Parcel) : this(
        source.createTypedArrayListExt(Element.CREATOR),
        source.readParcelable(LocalizedString::class.java.classLoader),
        source.readParcelable(LocalizedString::class.java.classLoader),
        source.createTypedArrayListExt(CREATOR),
        source.readInt().takeIf { it != -1 }?.let { BlockType.values()[it] }
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockData> = object : Parcelable.Creator<BlockData> {
            override fun createFromParcel(source: Parcel) =
                BlockData(source)

            override fun newArray(size: Int): Array<BlockData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
