/*
 * Wraps the requested clear type; READER parses it from a JS object and falls back to ALL when
 * clearEventType is missing or unknown.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.utils.json.JSObject

class ClearEvent(
    val clearEventType: ClearEventType
) {
    companion object {

        val READER: (JSObject) -> ClearEvent = {
            ClearEvent(
                ClearEventType.fromStringValue(
                    it.getString("clearEventType")
                ) ?: ClearEventType.ALL
            )
        }
    }
}
