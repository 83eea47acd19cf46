/*
 * A ConfigError that carries a description string, with value equality. Two instances are equal
 * exactly when their descriptions are equal, and the hash is the description's hash, so the two
 * stay consistent.
 */
package app.miniapp.domain

class InvalidConfiguration(
    val description: String
) : ConfigError() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InvalidConfiguration) {
            return false
        }
        if (description != other.description) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return description.hashCode()
    }

    override fun toString(): String {
        return "InvalidConfiguration(description=$description)"
    }
}
