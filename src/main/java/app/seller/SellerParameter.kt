/*
 * A seller title/value pair that can export itself as a JSON object, with equality based on its
 * hash of both fields.
 */
package app.seller

import app.json.JSObject
import app.json.StateHolder
import app.kid.ResponseMapper

class SellerParameter(
    val title: String,
    val value: String
) : StateHolder {

    /**
     * The cast selects the JSObject constructor taking a nullable String; each field is added
     * through putNonBlankString.
     */
    override fun getState() = JSObject(null as String?).apply {
            putNonBlankString("title", title)
            putNonBlankString("value", value)
        }

    // Equality is decided by comparing hash codes only.
    override fun equals(other: Any?) = if (this === other) {
        true
    } else {
        (other as? SellerParameter)?.let { it.hashCode() == hashCode() }?: false
    }

    override fun hashCode(): Int {
        var hash = title.hashCode()
        hash = 31 * hash + value.hashCode()

        return hash
    }

    override fun toString() = "SellerParameter(title=$title, value=$value)"

    companion object {
        /**
         * FACTORY is a ResponseMapper built with 24.
         */
        @JvmField val FACTORY = ResponseMapper(24)
    }
}
