/*
 * Holds an optional reason, a title and a description for removing a chat, and is compared by
 * value on all three. A shared ResponseMapper is also kept on the class.
 */
package chat

import app.kid.ResponseMapper

class WebSocketRemoveChatActionData(
    public val reason: String?,
    public val title: String,
    public val description: String
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebSocketRemoveChatActionData) {
            return false
        }
        if (reason != other.reason) return false
        if (title != other.title) return false
        if (description != other.description) return false
        return true
    }

    /**
     * The hash starts from the hash of reason, or from 0 when it is null, then folds in title and
     * description with multiplier 31.
     */
    public override fun hashCode(): Int {
        var hash = reason?.hashCode() ?: 0
        hash = 31 * hash + title.hashCode()
        hash = 31 * hash + description.hashCode()
        return hash
    }

    public override fun toString(): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("WebSocketRemoveChatActionData(reason=").append(reason)
        sb.append(", title=").append(title)
        sb.append(", description=").append(description).append(")")
        return sb.toString()
    }

    public companion object {
        @JvmField
        public val FACTORY: ResponseMapper = ResponseMapper(13)
    }
}
