/*
 * Turns a tags request into a JSObject: groupId goes through putNonBlankString, and
 * transitionContextUrl is added only when neither null nor blank.
 */
package app.tags

import app.json.JSObject
import app.json.StateHolder

internal data class TagsRequest(
    val groupId: String,
    val transitionContextUrl: String?
) : StateHolder {
    override fun getState(): JSObject = JSObject(null).apply {
            putNonBlankString("groupId", groupId)
            if (!transitionContextUrl.isNullOrBlank()) putNonBlankString("transitionContextUrl", transitionContextUrl)
        }
}
