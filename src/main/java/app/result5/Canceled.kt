/*
 * Permission result for a canceled request, identified only by its permission type; equality
 * compares that type by reference and the hash uses the type's hash.
 */
package app.result5

import app.frame.config.CameraPermissionType as PermissionType

class Canceled(val type: PermissionType) : PermissionResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Canceled) return false

        if (type !== other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "Canceled(type=$type)"
    }

}
