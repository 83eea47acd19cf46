/*
 * Wraps a list of Actions stored in the JSObject array "actions", with each element parsed by
 * Action.READER.
 */
package kz.garroro.mobile.common.model.actions

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class AlternativeAction(
    val actions: List<Action>
) : JSConvertible {

    companion object {
        /**
         * Unlike Action, this type is not Parcelable, so it can only be converted to and from
         * JSON.
         */
        val READER: (JSObject) -> AlternativeAction = {
            AlternativeAction(
                actions = it.getSafeObjectArrayOpt("actions", Action.READER)
            )
        }
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putObjectArray("actions", actions)
    }

}
