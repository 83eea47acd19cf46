/*
 * Wraps SellerParameters as an offer whose placeholder holds an empty parameter list, and whose
 * state is written to a JSObject under the "sellerInfo" type.
 */
package app.banners

import analytics5.SessionStorage
import app.json.JSObject
import app.seller.SellerParameters

class SellerInfoCell(val data: SellerParameters, session: SessionStorage?, weight: Double)
    : AbstractOffer(session, weight) {

    override fun get(): SellerInfoCell {
        val emptyData = SellerParameters(
                sellerParameters = listOf()
        )
        return SellerInfoCell(emptyData, source, weight)
    }

    override fun getContent(): SellerParameters = data
    override fun getState(): JSObject = JSObject { putModel("data", data); putNonBlankString("type", "sellerInfo"); putModel("cache", source);
            putDouble("div", weight) }

    /**
     * Equality compares only the payload hash codes, so it agrees with hashCode().
     */
    override fun equals(other: Any?) = this === other ||
            other is SellerInfoCell && data.hashCode() == other.data.hashCode()

    override fun hashCode(): Int = data.hashCode()
}
