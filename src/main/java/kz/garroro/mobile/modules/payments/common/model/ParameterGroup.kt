/*
 * Groups parameter ids with optional constraints and an error message, and converts to and from
 * JSObject: toJSObject writes the same three keys READER reads back.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class ParameterGroup(val parameters: List<String>, val constraints: Constraints?, val errorMessage: String?) : JSConvertible {

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putStringArray("parameters", parameters)
            putObject("constraints", constraints)
            putString("errorMessage", errorMessage)
        }
    }

    companion object {
        /**
         * Constraints and errorMessage are read with the Opt getters, so either key may be absent
         * and become null.
         */
        val READER = { jsObject: JSObject ->
            ParameterGroup(
                jsObject.getStringArray("parameters"),
                jsObject.getObjectOpt("constraints", Constraints.READER),
                jsObject.getStringOpt("errorMessage")
            )
        }
    }
}
