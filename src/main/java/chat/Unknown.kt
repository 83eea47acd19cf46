/*
 * A chat action carrying only a group id. It equals another Unknown with the same group id.
 */
package chat

class Unknown(
    override val groupId: String,
) : ActionFlow() {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Unknown) {
            return false
        }
        if (groupId != other.groupId) return false
        return true
    }

    /**
     * The group id is the only field, so its hash alone keeps hashCode consistent with equals.
     */
    public override fun hashCode(): Int {
        return groupId.hashCode()
    }

    public override fun toString(): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("Unknown(groupId=").append(groupId).append(")")
        return sb.toString()
    }
}
