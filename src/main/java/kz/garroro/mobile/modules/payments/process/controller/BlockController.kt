/*
 * Gives read-only access to a BlockData's elements, label, description, type and nested blocks.
 */
package kz.garroro.mobile.modules.payments.process.controller

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.modules.payments.common.model.BlockType
import kz.garroro.mobile.modules.payments.common.model.Element

class BlockController constructor(private val data: BlockData) {
    val elements: List<Element>
        get() = data.elements
    val label: LocalizedString?
        get() = data.label
    val blockDescription: LocalizedString?
        get() = data.blockDescription
    /**
     * Builds a new list of controllers on every access, each wrapping one nested BlockData, so the
     * same instances are not returned twice.
     */
    val dynamicBlocks: List<BlockController>
        get() = data.dynamicBlocks.map { BlockController(it) }
    val blockType: BlockType?
        get() = data.blockType
}
