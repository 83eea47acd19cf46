/*
 * A sync action requesting a scroll to one message, compared, hashed and printed by its messageId
 * alone.
 */
package app.sync2

class ScrollToMessageAction(
    val messageId: String
) : SyncAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScrollToMessageAction) return false

        if (messageId != other.messageId) return false

        return true
    }

    override fun hashCode(): Int {
        return messageId.hashCode()
    }

    /**
     * The printed name ScrollToMessage is the same text ScrollToMessageEvent uses.
     */
    override fun toString(): String {
        return "ScrollToMessage(messageId=$messageId)"
    }
}
