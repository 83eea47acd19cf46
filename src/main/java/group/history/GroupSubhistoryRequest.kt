/*
 * Builds the JSON request state for a conversation, sent under the key commonId.
 */
package group.history

import app.json.JSObject
import app.json.StateHolder

data class GroupSubhistoryRequest(val conversationId: String) : StateHolder {

    override fun getState(): JSObject {
        val json = JSObject(null as String?)
        json.putString("commonId", conversationId)
        return json
    }
}
