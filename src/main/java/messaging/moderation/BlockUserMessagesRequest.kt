package messaging.moderation

import app.json.JSObject
import app.json.StateHolder

/**
 * Request containing the transfer ID for blocking the user messages.
 */
data class BlockUserMessagesRequest(val transferId: String) : StateHolder {
    /**
     * Builds the request state. A blank transfer ID leaves the object with no transferId key.
     */
    override fun getState(): JSObject {
        val state = JSObject(null as String?)
        state.putNonBlankString("transferId", transferId)
        return state
    }
}
