/*
 * Holds one form block for parceling: its elements, label, description, type and nested dynamic
 * blocks, which form a tree of BlockData. The secondary constructor builds the whole tree from a
 * model Block by converting each dynamic block recursively, and writeToParcel flattens it field by
 * field, with the nested blocks written as a typed list.
 */
package app.form

import android.os.Parcel
import android.os.Parcelable
import app.localization.LocalizedString
import app.payment.model.Block
import app.payment.model.Element2
import kz.garroro.mobile.modules.payments.common.model.BlockType
import app.miniapp.launch.MultiTypeCreator

class BlockData(
    val elements: List<Element2>,
    val label: LocalizedString?,
    val blockDescription: LocalizedString?,
    var dynamicBlocks: ArrayList<BlockData>,
    val blockType: BlockType?
) : Parcelable {

    /** [dynamicBlocks] under the name the newer payment flow sets (the older updatePages sets dynamicBlocks). */
    var children: List<BlockData>
        get() = dynamicBlocks
        set(value) {
            // Copies the given list so dynamicBlocks stays a mutable ArrayList held by this block;
            // later changes to the caller's list do not reach it.
            dynamicBlocks = ArrayList(value)
        }

    /**
     * The block's elements ([elements]) under the name the newer page screen walks when it builds a block's
     * fields (the older PageFragment walks block.elements there).
     */
    val childBlocks: List<Element2>
        get() = elements
    constructor(block: Block) : this(
        block.elements,
        block.label,
        block.blockDescription,
        ArrayList<BlockData>().apply {
            // Recursion stops at blocks with no dynamic blocks; a block with two dynamic children,
            // each without children, yields three BlockData objects.
            block.dynamicBlocks.forEach { dynamicBlock ->
                add(BlockData(dynamicBlock))
            }
        },
        block.blockType
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlockData) return false

        if (elements != other.elements) return false
        if (label != other.label) return false
        if (blockDescription != other.blockDescription) return false
        // Comparing dynamicBlocks compares the nested trees item by item, so two blocks are equal
        // only when their whole subtrees match.
        if (dynamicBlocks != other.dynamicBlocks) return false
        if (blockType != other.blockType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = elements.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (blockDescription?.hashCode() ?: 0)
        result = 31 * result + dynamicBlocks.hashCode()
        result = 31 * result + (blockType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BlockData(elements=$elements, label=$label, blockDescription=$blockDescription," +
                " dynamicBlocks=$dynamicBlocks, blockType=$blockType)"
    }

    /**
     * Fields are written in the order elements, label, description, dynamic blocks, type, and a
     * reader must take them in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(elements)
        dest.writeParcelable(label, flags)
        dest.writeParcelable(blockDescription, flags)
        dest.writeTypedList(dynamicBlocks)
        // A null blockType is written as -1, which no enum ordinal takes, so a reader can tell it
        // apart from the first constant.
        dest.writeInt(blockType?.ordinal ?: -1)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BlockData> =
            MultiTypeCreator(6) as Parcelable.Creator<BlockData>
    }
}
