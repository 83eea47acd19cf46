/*
 * Models a block of payment form elements that can nest further blocks through dynamicBlocks, and
 * writes both lists and its labels into JSON state.
 */
package app.payment.model

import app.json.JSObject
import app.json.JsonConvertible
import app.json.JsonPayload
import app.localization.LocalizedString
import app.mapping3.ResponseMapper
import kz.garroro.mobile.modules.payments.common.model.BlockType

data class Block(
    val blockType: BlockType?,
    val elements: List<Element2>,
    val dynamicBlocks: List<Block>,
    val label: LocalizedString?,
    val blockDescription: LocalizedString?,
) : JsonConvertible {

    /**
     * Builds an empty DYNAMIC_CONTENT block with no elements, no nested blocks and no labels.
     */
    @Suppress("unused")
    constructor() : this(
        blockType = BlockType.DYNAMIC_CONTENT,
        elements = emptyList(),
        dynamicBlocks = emptyList(),
        label = null,
        blockDescription = null,
    )

    override fun getState() = JsonPayload(null).apply {
        // blockType is nullable, so null is passed on when no type is set.
        putNonBlankString("blockType", blockType?.serverValue)
        putList("elements", elements)
        putList("dynamicBlocks", dynamicBlocks)
        put("label", label)
        put("blockDescription", blockDescription)
    }

    companion object {
        /**
         * The cast types the mapper as a function from JSObject to Block.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val factory = ResponseMapper(19) as (JSObject) -> Block
    }
}
