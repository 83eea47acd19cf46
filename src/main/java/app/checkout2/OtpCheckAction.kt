/*
 * Checkout action carrying OTP check details; equality, hashing and string form all derive from
 * ext.
 */
package app.checkout2

class OtpCheckAction(val ext: OtpCheckExt) : CheckoutAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtpCheckAction) return false

        if (ext != other.ext) return false

        return true
    }

    override fun hashCode(): Int = ext.hashCode()

    override fun toString(): String = "OtpCheck(ext=$ext)"
}
