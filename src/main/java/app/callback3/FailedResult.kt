/*
 * Failed paged state that holds an optional value and an AsyncError, and is compared and hashed by
 * both fields.
 */
package app.callback3

import actions.model.AsyncError

class FailedResult(private val value: Any?, val error: AsyncError) : PagedState() {

    override fun getValue(): Any? = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FailedResult) return false
        val otherValue = other.value
        if (value != otherValue) return false
        return error == other.error
    }

    /**
     * A null value counts as 0, so Failed(null, e) hashes to e.hashCode().
     */
    override fun hashCode(): Int = (value?.hashCode() ?: 0) * 31 + error.hashCode()

    override fun toString(): String = "Failed(value=$value, error=$error)"
}
