/*
 * Models a page block that converts to and from JSObject: toJSObject writes each field under a
 * fixed key, and READER reads the same keys back, recursing through dynamicBlocks so that blocks
 * can nest inside blocks to any depth.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Block(
    val blockType: BlockType?,
    val elements: List<Element> = listOf(),
    val dynamicBlocks: List<Block> = listOf(),
    val label: LocalizedString? = null,
    val blockDescription: LocalizedString? = null
) : JSConvertible {

    override fun toJSObject() = JSObject().apply {
        putString("blockType", blockType?.serverValue)
        putObjectArray("elements", elements)
        putObjectArray("dynamicBlocks", dynamicBlocks)
        putObject("label", label)
        putObject("blockDescription", blockDescription)
    }

    companion object {
        /**
         * Missing elements or dynamicBlocks arrays become empty lists, and a blockType string that
         * matches no BlockType serverValue gives a null type.
         */
        val READER: (JSObject) -> Block = { json: JSObject ->
            Block(
                blockType = BlockType.fromStringValue(json.getStringOpt("blockType")),
                elements = json.getObjectArrayOpt("elements", Element.READER) ?: listOf(),
                dynamicBlocks = json.getObjectArrayOpt("dynamicBlocks", READER) ?: listOf(),
                label = json.getObjectOpt("label", LocalizedString.READER),
                blockDescription = json.getObjectOpt("blockDescription", LocalizedString.READER)
            )
        }
    }
}
