/*
 * Describes one socket request: mini app and event names, optional JSON payload, date and expiry
 * in seconds.
 */
package app.socket

import app.json.JSObject
import java.util.Date

data class SocketRequest(
    val miniAppName: String?,
    val eventName: String?,
    val data: JSObject?,
    val date: Date?,
    val expireTimeSec: Long?,
) {
    /**
     * Leaves the expiry null.
     */
    constructor(
        miniAppName: String?,
        eventName: String?,
        data: JSObject? = null,
        date: Date? = null,
    ) : this(miniAppName, eventName, data, date, null)
}
