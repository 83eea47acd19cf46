/*
 * A chat action that pairs a group id with a message, which may be null, compared by value.
 */
package chat

import app.message3.Message2

class ClientMessage(
    override val groupId: String,
    public val message: Message2?
) : ActionFlow() {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientMessage) {
            return false
        }
        if (groupId != other.groupId) return false
        if (message != other.message) return false
        return true
    }

    public override fun hashCode(): Int {
        var result: Int = groupId.hashCode()
        // A null message adds 0, so two instances with the same groupId and no message are equal
        // and have the same hash.
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "ClientMessage(groupId=" + groupId + ", " +
                "message=" + message + ")"
    }
}
