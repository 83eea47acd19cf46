/*
 * A chat action that pairs a group id with optional removal data, compared by value.
 */
package chat

class RemoveChat(
    override val groupId: String,
    public val data: WebSocketRemoveChatActionData?
) : ActionFlow() {

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveChat) {
            return false
        }
        if (groupId != other.groupId) return false
        if (data != other.data) return false
        return true
    }

    public override fun hashCode(): Int {
        var result: Int = groupId.hashCode()
        // A null data adds 0, so the hash agrees with equals when both sides have no data.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "RemoveChat(groupId=" + groupId + ", data=" + data + ")"
    }
}
