/*
 * Wraps one nullable string with value equality, so a null result can be held as a non-null
 * object; a null value hashes to 0.
 */
package app.security

class FieldValue(val value: String?) {
    override fun toString(): String {
        return "Field(value=" + this.value + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other is FieldValue) && (this.value == other.value)
    }

    override fun hashCode(): Int {
        return this.value?.hashCode() ?: 0
    }
}
