/*
 * A chat action that carries a group's read timestamp, which may be null. The constructor takes
 * readTimestamp before groupId, so positional arguments must follow that order.
 */
package chat

class ClientReadTimestampUpdate(
    public val readTimestamp: Long?,
    override val groupId: String
) : ActionFlow() {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientReadTimestampUpdate) {
            return false
        }

        if (groupId != other.groupId) return false
        if (readTimestamp != other.readTimestamp) return false
        return true
    }

    public override fun hashCode(): Int {
        var result: Int = groupId.hashCode()
        // A null timestamp adds 0. hashCode and equals both use groupId and readTimestamp, so they
        // stay consistent.
        result = 31 * result + (readTimestamp?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "ClientReadTimestampUpdate(groupId=" + groupId + ", readTimestamp=" + readTimestamp + ")"
    }
}
