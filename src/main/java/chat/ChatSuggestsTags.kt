/*
 * A chat action that carries a group id, a list of tags and an animate flag, and is compared by
 * the value of all three.
 */
package chat

class ChatSuggestsTags(
    override val groupId: String,
    public val tags: List<Any>, public val shouldAnimate: Boolean
) : ActionFlow() {
    /**
     * tags is compared with List equality, so element order and each element's own equals decide
     * the result.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatSuggestsTags) return false
        if (groupId != other.groupId) return false
        if (tags != other.tags) return false
        if (shouldAnimate != other.shouldAnimate) return false
        return true
    }

    /**
     * Folds the three field hashes with multiplier 31, using the same fields equals checks, so
     * equal instances hash alike.
     */
    public override fun hashCode(): Int {
        var hash = groupId.hashCode()
        hash = 31 * hash + tags.hashCode()
        hash = 31 * hash + shouldAnimate.hashCode()
        return hash
    }

    public override fun toString(): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("ChatSuggestsTags(groupId=").append(groupId).append(", ")
        sb.append("tags=").append(tags).append(", ")
        sb.append("shouldAnimate=").append(shouldAnimate).append(")")
        return sb.toString()
    }
}
