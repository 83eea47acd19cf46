/*
 * Wraps a message id as a FieldType whose equality and hash depend only on that id, so two
 * instances with the same id are interchangeable as keys.
 */
package app.chat8

class Message2(val messageId: String) : FieldType {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message2) return false

        if (messageId != other.messageId) return false

        return true
    }

    override fun hashCode(): Int {
        return messageId.hashCode()
    }

    override fun toString(): String {
        return "Message(messageId=$messageId)"
    }
}
