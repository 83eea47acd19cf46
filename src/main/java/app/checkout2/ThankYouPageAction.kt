/*
 * Checkout action showing a thank-you page built from TypExt, compared and hashed by that ext
 * alone.
 */
package app.checkout2

class ThankYouPageAction(val ext: TypExt) : CheckoutAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThankYouPageAction) return false

        if (ext != other.ext) return false

        return true
    }

    override fun hashCode(): Int = ext.hashCode()

    override fun toString(): String = "ThankYouPage(ext=$ext)"
}
