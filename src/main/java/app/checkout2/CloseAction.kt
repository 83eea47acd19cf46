/*
 * Checkout close action with an ext JSObject and an optional status, compared and hashed by both
 * fields as a value object.
 */
package app.checkout2

import app.json.JSObject

class CloseAction(val ext: JSObject, val status: String?) : CheckoutAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloseAction) return false

        if (status != other.status) return false
        if (ext != other.ext) return false

        return true
    }

    override fun hashCode(): Int {
        // A null status contributes 0 before ext is mixed in.
        var result = status?.hashCode() ?: 0
        result = 31 * result + ext.hashCode()
        return result
    }

    override fun toString(): String = "Close(status=$status, ext=$ext)"
}
