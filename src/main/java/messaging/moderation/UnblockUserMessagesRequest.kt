/*
 * Wraps a transfer ID and puts it under the "transferId" key of a freshly built JSObject.
 */
package messaging.moderation

import app.json.JSObject
import app.json.StateHolder

data class UnblockUserMessagesRequest(val transferId: String) : StateHolder {
    override fun getState(): JSObject {
        val state = JSObject(null as String?)
        state.putNonBlankString("transferId", transferId)
        return state
    }
}
