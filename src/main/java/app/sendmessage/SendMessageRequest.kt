/*
 * Builds the JSObject state of a send request: ids, creation time, the nested SendMessageData
 * state, an optional suggestion and an optional transition URL.
 */
package app.sendmessage

import app.json.JSObject
import app.json.StateHolder
import app.chat.action.TagMessage

data class SendMessageRequest(
    val groupId: String,
    val messageId: String,
    val created: Long,
    val data: SendMessageData,
    val suggest: TagMessage?,
    val transitionContextUrl: String?
) : StateHolder {
    override fun getState(): JSObject {
        val jsObject = JSObject(null as String?)
        jsObject.putNonBlankStringTo("groupId", groupId)
        jsObject.putNonBlankStringTo("messageId", messageId)
        jsObject.putLong(created, "created")
        jsObject.putJSObject(data.getState(), "data")
        // The suggestion becomes its own nested object with four string fields and the isFullRow
        // flag, or null when there is no suggestion.
        val suggestJsObject = suggest?.let { suggest ->
            JSObject(null as String?).apply {
                putNonBlankStringTo("suggestCode", suggest.suggestCode)
                putNonBlankStringTo("text", suggest.text)
                putNonBlankStringTo("mainClassification", suggest.mainClassification)
                putNonBlankStringTo("productClassification", suggest.productClassification)
                putBoolean("isFullRow", suggest.isFullRow)
            }
        }
        jsObject.putJSObject(suggestJsObject, "suggest")
        // The transition URL key is written only when the value is neither null nor blank.
        if (!transitionContextUrl.isNullOrBlank()) {
            jsObject.putNonBlankStringTo("transitionContextUrl", transitionContextUrl)
        }
        return jsObject
    }
}
