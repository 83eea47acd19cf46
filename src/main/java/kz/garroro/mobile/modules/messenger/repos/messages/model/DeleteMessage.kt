/*
 * Holds a deleted message's id and update time, written to and read from a JSObject under the same
 * "id" and "updated" keys, so output of toJSObject can be parsed back by READER.
 */
package kz.garroro.mobile.modules.messenger.repos.messages.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class DeleteMessage(
    val id: String,
    val updated: Long
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("id", id)
        putLong("updated", updated)
    }

    companion object {
        val READER: (JSObject) -> DeleteMessage = {
            DeleteMessage(
                id = it.getString("id"),
                updated = it.getLong("updated")
            )
        }
    }
}
