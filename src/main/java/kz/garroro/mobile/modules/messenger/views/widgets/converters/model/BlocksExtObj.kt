/*
 * Wraps the list of blocks parsed from a JSON object.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.converters.model

import kz.garroro.mobile.modules.messenger.views.widgets.converters.JsConverter
import kz.garroro.mobile.utils.json.JSObject

data class BlocksExtObj(val blocks: List<BlockObj>) {
    companion object {
        /**
         * READER reads the "blocks" key as an array of objects and turns each entry into a
         * BlockObj with JsConverter.Blocks.BLOCK_READER.
         */
        val READER: (JSObject) -> BlocksExtObj = { BlocksExtObj(it.getObjectArray("blocks", JsConverter.Blocks.BLOCK_READER)) }
    }
}
