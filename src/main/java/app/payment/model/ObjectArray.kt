package app.payment.model

/**
 * Labeled entry carrying a list of error strings; equality compares id and the list contents.
 */
class ObjectArray(
    val id: String,
    val objectArrayErrors: ArrayList<ObjectArrayError>
) : Labeled(id) {

    /** The form the newer payment controller builds (the parameter id and its item errors). */
    constructor(title: String, errors: List<ObjectArrayError>) : this(title, ArrayList(errors))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObjectArray) return false
        if (id != other.id) return false
        if (objectArrayErrors != other.objectArrayErrors) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + objectArrayErrors.hashCode()
        return result
    }

    override fun toString() = "ObjectArray(id=$id, objectArrayErrors=$objectArrayErrors)"

    /** The per-item errors ([objectArrayErrors]) under the name the newer payment flow reads. */
    val items: List<ObjectArrayError>
        get() = objectArrayErrors
}
