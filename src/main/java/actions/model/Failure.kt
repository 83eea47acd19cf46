/*
 * Wraps an AsyncError as the failed case of Result. Two failures are equal, and hash alike,
 * exactly when their errors are equal.
 */
package actions.model

class Failure<out T>(val error: AsyncError) : Result<T>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Failure<*>) return false

        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        return error.hashCode()
    }

    override fun toString(): String {
        return "Failure(error=$error)"
    }

}
