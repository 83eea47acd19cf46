package loadgroup

import app.json.JSObject
import app.json.StateHolder

/**
 * Body of the "Get Groups V2" call: where the list starts and which group types the server may
 * include ("microphone", "fsi"; a type left out of the list is skipped).
 */
data class LoadGroupRequest(
    val startingDirection: String,
    val skipTypes: List<String>
) : StateHolder {
    override fun getState(): JSObject = JSObject().apply {
        putNonBlankString("startingDirection", startingDirection)
        putList("skipTypes", skipTypes)
    }
}
