/*
 * Holds a status string, optional sender data and a typing duration. It is compared by value, and
 * its properties are assigned from plain constructor parameters.
 */
package chat

import app.message3.SenderData

class PresenceStatusData(status: String, senderData: SenderData?, typingDuration: Int) {
    val status: String
    val senderData: SenderData?
    val typingDuration: Int

    /**
     * The init block copies the constructor parameters into the read-only properties, which have
     * no initializers of their own.
     */
    init {
        this.status = status
        this.senderData = senderData
        this.typingDuration = typingDuration
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PresenceStatusData) {
            return false
        }
        if (status != other.status) return false
        if (senderData != other.senderData) return false
        if (typingDuration != other.typingDuration) return false
        return true
    }

    override fun hashCode(): Int {
        var hash = status.hashCode()
        // The whole if-expression is the right operand of +, so the hash becomes 31 times the hash
        // plus either the hash of senderData or 0 when it is null.
        hash = 31 * hash + if (senderData != null) senderData.hashCode() else 0
        // For an Int, hashCode is the value itself, so a duration of 5 adds 5.
        hash = 31 * hash + typingDuration.hashCode()
        return hash
    }

    override fun toString(): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("PresenceStatusData(status=").append(status)
        sb.append(", senderData=").append(senderData)
        sb.append(", typingDuration=").append(typingDuration).append(")")
        return sb.toString()
    }
}
