/*
 * Holds a grid widget's data (items, column count, header, bottom text and link, item type and
 * analytics params) and turns it into a JSObject state. Equality rests on itemType, column and the
 * hash code, and the hash combines only items, header and bottomUrl.
 */
package griddata

import kz.garroro.mobile.modules.payments.main.model.ItemType
import analytics5.ValueProvider
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.carousel2.HeaderData
import app.json.JSObject
import app.json.StateHolder
import app.garleto.JsObjectMapper
import helpers.Strings
import org.json.JSONObject

class GridData(
    val bottom: String?,
    val bottomUrl: String?,
    val itemType: ItemType,
    val header: HeaderData?,
    val items: ArrayList<*>,

    val column: Int,
    val analyticsParams: WidgetsAnalyticsParams?,
) : StateHolder, ValueProvider, TypeSource, OfferContent {
    override val source: WidgetsAnalyticsParams? get() {
        return analyticsParams
    }
    /**
     * The plain fields go into a JSONObject first. The analytics state is then put under
     * "analytics" through Strings.putAndWrap, and the object it returns takes the items list and
     * header model before it is returned.
     */
    override fun getState(): JSObject {
        val json = JSONObject()
        json.put("bottom", bottom)
        json.put("bottomUrl", bottomUrl)
        json.put("column", column)
        json.put("itemType", itemType.name)

        val stack = Strings.putAndWrap(json, "analytics", analyticsParams?.getState(), json)

        stack.putList("items", items)
        stack.putModel("header", header)
        return stack
    }
    override fun equals(other: Any?): Boolean {
        // bottom and analyticsParams take no part, so two grids that differ only in those are
        // equal.
        return this === other || other is GridData && this.itemType == other.itemType && this.column == other.column && this.hashCode() == other.hashCode()
    }
    override fun hashCode(): Int {
        // The hash is 31 * (31 * items.hashCode() + headerHash) + bottomUrlHash, with 0 for a null
        // header or bottomUrl.
        var result = items.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (bottomUrl?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "GridData(bottom=" + bottom + ", bottomUrl=" + bottomUrl + ", itemType=" + itemType + ", header=" + header + ", items=" + items + ", column=" + column + ", analyticsParams=" + analyticsParams + ")"
    }
    companion object {
        val ITEM_FACTORY = JsObjectMapper(18)
    }
}
