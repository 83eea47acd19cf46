/*
 * Describes a transfer category that is turned off, with its error and any source-target
 * DisabledVector entries. It maps to JSON with toJSObject and back with READER.
 */
package kz.garroro.mobile.modules.transfers.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class DisabledTransfer(
    val categoryId: String,
    val vectors: List<DisabledVector> = emptyList(),
    val error: ErrorData
) : JSConvertible {

    override fun toJSObject() = JSObject().apply {
        putString(FLD_CATEGORY_ID, categoryId)
        putObjectArray(FLD_VECTORS, vectors)
        putObject(FLD_ERROR, error)
    }

    companion object {
        /**
         * The category id is stored under the key "id" rather than its property name. toJSObject
         * and READER share these keys, so what one writes the other reads.
         */
        private const val FLD_CATEGORY_ID = "id"
        private const val FLD_VECTORS = "vectors"
        private const val FLD_ERROR = "error"

        val READER: (JSObject) -> DisabledTransfer = {
            DisabledTransfer(
                categoryId = it.getString(FLD_CATEGORY_ID),
                vectors = it.getSafeObjectArrayOpt(FLD_VECTORS, DisabledVector.READER),
                error = it.getObject(FLD_ERROR, ErrorData.READER)
            )
        }
    }
}
