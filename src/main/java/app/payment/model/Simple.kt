/*
 * A Labeled entry made of an id and an optional message, with value equality on both fields.
 */
package app.payment.model

class Simple(
    val id: String,
    val message: String?
) : Labeled(id) {

    /**
     * A null message equals only another null message.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Simple) return false
        if (id != other.id) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "Simple(id=$id, message=$message)"
}
