/*
 * Holds a list widget's items, header, size, color and analytics params, and writes them into a
 * JSObject through getState. The analytics params are also exposed as its source. Equality and
 * hashing depend on items, header, color and size only.
 */
package app.receipt.list

import app.analytics19.ResponseMapper
import analytics5.ValueProvider
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.carousel2.HeaderData
import app.json.JSObject
import app.json.StateHolder

class ReceiptListModel(
    val items: ArrayList<Any>,
    val header: HeaderData?,
    val size: Int?,
    val color: String?,
    val analytics: WidgetsAnalyticsParams?,
) : StateHolder, ValueProvider, TypeSource, OfferContent {

    companion object {
        @JvmField
        val FACTORY: ResponseMapper = ResponseMapper(21)
    }

    override val source: WidgetsAnalyticsParams? get() = analytics

    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putList("items", items)
        obj.putInt(size, "size")
        obj.putNonBlankString("color", color)
        obj.putModel("header", header)
        obj.putModel("analytics", analytics)
        return obj
    }

    override fun equals(other: Any?): Boolean {
        // Two models are equal whenever their hash codes match, so analytics plays no part in
        // equality.
        return this === other || (other is ReceiptListModel && hashCode() == other.hashCode())
    }

    override fun hashCode(): Int {
        // This is the usual 31-multiplier fold, in which a null header, color or size adds 0.
        var result = items.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        return result
    }
}
