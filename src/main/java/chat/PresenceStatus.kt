/*
 * A chat action that pairs a group id with optional presence data, compared by value.
 */
package chat

class PresenceStatus(
    override val groupId: String,
    public val data: PresenceStatusData?
) : ActionFlow() {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PresenceStatus) {
            return false
        }

        if (groupId != other.groupId) return false
        if (data != other.data) return false
        return true
    }

    public override fun hashCode(): Int {
        var result: Int = groupId.hashCode()
        // A null data adds 0, matching equals, which treats two null data values as equal.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "PresenceStatus(groupId=" + groupId + ", data=" + data + ")"
    }
}
