/*
 * Holds a PaymentRequest as an offer. getState writes it under "data" with the tag "TypStatus",
 * the source under "cache" and the weight under "div". This is the same key layout as the other
 * offers, so the type tag is what tells them apart.
 */
package app.banners

import analytics5.SessionStorage
import app.json.JSObject
import app.request2.PaymentRequest

class TypStatusItem(
    val data: PaymentRequest,
    source: SessionStorage?,
    weight: Double,
) : AbstractOffer(source, weight) {

    override fun getContent(): OfferContent = data

    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putModel("data", data)
        obj.putNonBlankString("type", "TypStatus")
        obj.putModel("cache", source)
        obj.putDouble("div", weight)
        return obj
    }

    /**
     * The copy keeps the source and weight but clears all five fields of the request, giving
     * an empty placeholder of the same item.
     */
    override fun get(): TypStatusItem {
        return TypStatusItem(
            data = PaymentRequest(
                null,
                null,
                null,
                null,
                null
            ),
            source = source,
            weight = weight
        )
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is TypStatusItem)
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    companion object {
        val FACTORY = BlockDecoder(6)
    }
}
