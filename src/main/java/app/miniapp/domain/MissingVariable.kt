/*
 * A ConfigError naming one variable, with value equality. Instances with equal variable strings
 * compare equal and share the same hash, since both use only that field.
 */
package app.miniapp.domain

class MissingVariable(
    val variable: String
) : ConfigError() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MissingVariable) {
            return false
        }
        if (variable != other.variable) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return variable.hashCode()
    }

    override fun toString(): String {
        return "MissingVariable(variable=$variable)"
    }
}
