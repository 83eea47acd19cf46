/*
 * Holds a parsed sync response: a truncate flag, the synced messages and an optional request
 * timestamp, with value equality over all three.
 */
package app.sync5

import app.transfer6.ResponseMapper

class SyncMessagesResponse(val truncate: Boolean, val messages: List<SyncMessage>, val requestTimestamp: Long?) {
    companion object {
        /**
         * JvmField exposes FACTORY as a static field for Java callers.
         */
        @JvmField
        val FACTORY = ResponseMapper(4)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncMessagesResponse) return false

        if (truncate != other.truncate) return false
        if (messages != other.messages) return false
        if (requestTimestamp != other.requestTimestamp) return false

        return true
    }

    override fun hashCode(): Int {
        // For false, an empty list and a null timestamp: 1237, then 31*1237+1=38348, then
        // 31*38348+0=1188788.
        var result = truncate.hashCode()
        result = 31 * result + messages.hashCode()
        result = 31 * result + (requestTimestamp?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SyncMessagesResponse(truncate=$truncate, messages=$messages, requestTimestamp=$requestTimestamp)"
    }
}
