/*
 * A scroll event aimed at one message, with equality and hashing based only on messageId.
 */
package app.sync2

class ScrollToMessageEvent(
    val messageId: String
) : ScrollEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScrollToMessageEvent) return false

        if (messageId != other.messageId) return false

        return true
    }

    override fun hashCode(): Int {
        return messageId.hashCode()
    }

    /**
     * This matches the string ScrollToMessageAction prints, so logs alone do not tell them apart.
     */
    override fun toString(): String {
        return "ScrollToMessage(messageId=$messageId)"
    }
}
