/*
 * Holds one parsed socket response: event, app list, confirmation flag, request id, key, server
 * time, payload and error objects.
 */
package app.socket.dto

import app.json.JSObject
import app.transfer6.ResponseMapper

data class SocketResponseDto(
    val miniAppList: ArrayList<Any?>?,
    val event: String?,
    val needConfirm: Boolean,
    val requestId: String?,
    val mKey: String?,
    val serverTime: String?,
    val data: JSObject?,
    val error: JSObject?
) {
    companion object {
        @JvmField
        val mapper = ResponseMapper(8)
    }
}
