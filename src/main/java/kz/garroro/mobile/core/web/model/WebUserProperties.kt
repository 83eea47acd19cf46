package kz.garroro.mobile.core.web.model

import kz.garroro.mobile.utils.json.JSObject

/**
 * User properties read from the `props` object.
 *
 * Key is the user-property name, value is a list of strings.
 */
class WebUserProperties(
    val values: Map<String, ArrayList<String>>,
) {
    companion object {
        /**
         * Builds the properties from the "props" field of the given object.
         */
        val READER: (JSObject) -> WebUserProperties = {
            WebUserProperties(it.getStringArrayListMap("props"))
        }
    }
}
