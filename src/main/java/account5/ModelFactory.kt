package account5

import actions.model.ActionType
import app.json.JSObject

/**
 * The JSON readers of this package's alert classes (their part of the merged
 * app.accounts2.SwitchFunction, with the same numbers): 12 ActionItem, 13 AlertData.
 */
class ModelFactory(val selector: Int) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        val jsObj = param as JSObject
        return when (selector) {
            12 -> ActionItem(
                jsObj.getString2("label"),
                jsObj.getStringOpt("url"),
                // An absent "action" string gives a null action.
                ActionType.fromFieldType(jsObj.getStringOpt("action")),
            )
            13 -> {
                // "disabledTitle" is read only when "title" is absent, and then it is required.
                val title = jsObj.getStringOpt("title") ?: jsObj.getString2("disabledTitle")
                val subtitle = jsObj.getStringOpt("description")
                    ?: jsObj.getStringOpt("desc")
                    ?: jsObj.getStringOpt("disabledDescription")
                @Suppress("UNCHECKED_CAST")
                val buttons = jsObj.getSafeObjectArrayOpt("actions", ActionItem.ACTION_CREATOR) as List<ActionItem>
                // A missing "analyticsData" map becomes an empty map.
                val analyticsData = jsObj.getStringMapSafe("analyticsData") ?: emptyMap()
                AlertData(title, subtitle, buttons, analyticsData)
            }
            else -> throw IllegalArgumentException("Unknown selector $selector")
        }
    }
}
