/*
 * Represents a blocked source-to-target pair together with the error shown for it. It is converted
 * to JSON by toJSObject and back by READER.
 */
package kz.garroro.mobile.modules.transfers.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class DisabledVector(
    val source: String,
    val target: String,
    val error: ErrorData
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString(FLD_SOURCE, source)
        putString(FLD_TARGET, target)
        putObject(FLD_ERROR, error)
    }

    companion object {
        private const val FLD_SOURCE = "source"
        private const val FLD_TARGET = "target"
        private const val FLD_ERROR = "error"


        /**
         * Source and target are read with getString, not with an Opt variant as ErrorData.READER
         * uses for its text fields.
         */
        val READER: (JSObject) -> DisabledVector = {
            DisabledVector(
                source = it.getString(FLD_SOURCE),
                target = it.getString(FLD_TARGET),
                error = it.getObject(FLD_ERROR, ErrorData.READER)
            )
        }
    }
}
