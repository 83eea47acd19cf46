/*
 * A chat action that pairs a group id with optional tooltip data, compared by value.
 */
package chat

class ShowTooltip(
    override val groupId: String,
    public val data: WebSocketShowTooltipActionData?
) : ActionFlow() {

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowTooltip) {
            return false
        }
        if (groupId != other.groupId) return false
        if (data != other.data) return false
        return true
    }

    public override fun hashCode(): Int {
        var result: Int = groupId.hashCode()
        // Only data's code is hashed. This stays consistent with equals because equal tooltip data
        // always have equal codes.
        result = 31 * result + (data?.code?.hashCode() ?: 0)
        return result
    }
    public override fun toString(): String {
        return "ShowTooltip(groupId=" + groupId + ", data=" + data + ")"
    }
}
