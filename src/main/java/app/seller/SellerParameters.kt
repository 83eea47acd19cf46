/*
 * Wraps a list of SellerParameter objects, exports it as a JSON object under "params", and
 * compares instances by a summed hash.
 */
package app.seller

import analytics5.ValueProvider
import app.banners.OfferContent
import app.json.JSObject
import app.json.StateHolder

class SellerParameters(val sellerParameters: List<SellerParameter>) : StateHolder, ValueProvider, OfferContent {

    override fun getState() = JSObject(null as String?).apply { putList("params", sellerParameters) }

    // Equality is decided by comparing hash codes only.
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            (other as? SellerParameters)?.let { it.hashCode() == hashCode() }?: false
        }
    }

    /**
     * Summing makes the hash independent of order: [a, b] and [b, a] hash alike and so compare
     * equal. An empty list gives 0.
     */
    override fun hashCode() = sellerParameters.sumBy { it.hashCode() }
}
