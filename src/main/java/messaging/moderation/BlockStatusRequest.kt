/*
 * Wraps a transfer ID and writes it under the "transferId" key of a new JSObject whenever state is
 * requested.
 */
package messaging.moderation

import app.json.JSObject
import app.json.StateHolder

data class BlockStatusRequest(val transferId: String) : StateHolder {
    override fun getState(): JSObject {
        // The cast gives null a type, so the nullable-String constructor overload is chosen.
        val state = JSObject(null as String?)
        state.putNonBlankString("transferId", transferId)
        return state
    }
}
