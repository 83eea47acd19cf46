/*
 * Turns a JSON step object into a StepData subtype by its "type" field, and throws an
 * AsyncException with a SYSTEM error for anything it cannot read.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.utils.json.JSObject

sealed class StepData {

    companion object {
        /**
         * Only "text" is recognised, and its fields are read from the nested "data" object; any
         * other type value ends in the error branch.
         */
        val STEP_READER: (JSObject) -> StepData = {
            val type = it.getStringOpt("type")
            when (type) {
                "text" -> it.getObject("data", STEP_TEXT)
                else -> throw AsyncException(AsyncError(AsyncErrorType.SYSTEM))
            }
        }

        private val STEP_TEXT: (JSObject) -> Text = {
            Text(it.getString("text"))
        }
    }

    class Text(val text: String) : StepData()
}
