/*
 * Pairs a MessageStatus with a Message2 as one synced entry; FACTORY turns a JSObject into a
 * SyncMessage through ResponseMapper.
 */
package app.sync5

import app.message3.Message2
import app.json.JSObject
import app.transfer6.ResponseMapper

data class SyncMessage(val status: MessageStatus, val message: Message2) {
    companion object {
        @JvmField
        val FACTORY = ResponseMapper(3) as (JSObject) -> SyncMessage
    }

    /**
     * These explicit overrides replace the data class's generated ones but compare the same two
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncMessage) return false

        if (status != other.status) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "SyncMessage(status=$status, message=$message)"
    }
}
