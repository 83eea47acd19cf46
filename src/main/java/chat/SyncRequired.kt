/*
 * A chat action carrying only a group id. Two instances are equal exactly when their group ids
 * match.
 */
package chat

class SyncRequired(
    override val groupId: String
) : ActionFlow() {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncRequired) {
            return false
        }
        if (groupId != other.groupId) return false
        return true
    }

    /**
     * The hash is the group id's hash, matching equals, which compares nothing else.
     */
    public override fun hashCode(): Int {
        return groupId.hashCode()
    }

    public override fun toString(): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("SyncRequired(groupId=").append(groupId).append(")")
        return sb.toString()
    }
}
