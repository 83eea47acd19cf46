/*
 * Carries a message id with created and updated Long values. getState turns it into a JSObject
 * with keys id, created and updated, and equality and hashing use all three fields.
 */
package app.transfer.message

import app.json.JSObject
import app.json.StateHolder

class MessageRequest(
    val created: Long,
    val id: String,
    val updated: Long,
): StateHolder {
    /**
     * id goes in through putNonBlankString, while putLong takes the value first and the key
     * second.
     */
    override fun getState(): JSObject = JSObject(null as String?).apply {
            putNonBlankString("id", id)
            putLong(created, "created")
            putLong(updated, "updated")
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageRequest) return false
        if (id != other.id) return false
        if (created != other.created) return false
        return updated == other.updated
    }

    /**
     * Combines id, created and updated with the multiplier 31, consistent with equals comparing
     * the same three fields.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + updated.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageRequest(id=$id, created=$created, updated=$updated)"
    }
}
