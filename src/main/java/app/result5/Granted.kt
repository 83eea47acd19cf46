/*
 * Permission result holding the granted permissions; two results are equal when their lists hold
 * equal elements in the same order, and the hash follows the list's hash.
 */
package app.result5

class Granted(val grantedPermissions: ArrayList<*>) : PermissionResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Granted) return false

        if (grantedPermissions != other.grantedPermissions) return false

        return true
    }

    override fun hashCode(): Int {
        return grantedPermissions.hashCode()
    }

    override fun toString(): String {
        return "Granted(grantedPermissions=$grantedPermissions)"
    }

}
