/*
 * Checkout action asking to open the URL in its LaunchUrlExt.
 */
package app.checkout2

class LaunchUrlAction(val ext: LaunchUrlExt) : CheckoutAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LaunchUrlAction) return false

        if (ext != other.ext) return false

        return true
    }

    /**
     * Hashing only the url agrees with equals, since LaunchUrlExt holds just url.
     */
    override fun hashCode(): Int = ext.url.hashCode()

    override fun toString(): String = "LaunchUrl(ext=$ext)"
}
