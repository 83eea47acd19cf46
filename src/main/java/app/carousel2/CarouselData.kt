/*
 * Holds the configuration of one carousel widget and exposes it through several interfaces, with
 * the analytics parameters surfaced as `source`. Equality first checks `itemType`, `row` and
 * `visibleCount` and then compares hash codes, which are built only from `items`, `id`, `header`
 * and `bottomUrl`, so `bottom`, `rotation` and `analyticsParams` never affect equality. `getState`
 * writes the scalar fields into a `JSONObject`, wraps it in a `JSObject`, and only then adds the
 * item list and the header model.
 */
package app.carousel2

import kz.garroro.mobile.modules.payments.main.model.ItemType
import analytics5.ValueProvider
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.json.JSObject
import app.json.StateHolder
import app.transfer.flow.TransferActionDispatcher
import org.json.JSONObject

class CarouselData(
    val id: String?,
    val bottom: String?,
    val bottomUrl: String?,
    val itemType: ItemType,
    val header: HeaderData?,
    val items: List<*>,
    val row: Int,
    val visibleCount: Double?,
    val rotation: Boolean,
    val analyticsParams: WidgetsAnalyticsParams?
) : StateHolder, ValueProvider, TypeSource, OfferContent {

    override val source: WidgetsAnalyticsParams?
        get() = analyticsParams

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is CarouselData) {
                if (other.itemType == itemType && other.row == row &&
                    visibleCount == other.visibleCount && other.hashCode() == hashCode()
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold with nulls counted as 0; for example, an items hash of 1
        // with every nullable field null gives ((1*31+0)*31+0)*31+0 = 29791.
        val y = ((((items.hashCode() * 31) + (id?.hashCode() ?: 0)) * 31) + (header?.hashCode()
            ?: 0)) * 31
        return y + (bottomUrl?.hashCode() ?: 0)
    }

    override fun getState(): JSObject {
        val jsonObject = JSONObject()
        // `JSONObject.put` with a null value removes the key, so null `id`, `bottom`, `bottomUrl`,
        // `visibleCount` or analytics leave no entry.
        jsonObject.put("id", id)
        jsonObject.put("bottom", bottom)
        jsonObject.put("bottomUrl", bottomUrl)
        jsonObject.put("row", row)
        jsonObject.put("visibleCount", visibleCount)
        // Stored by enum name, not by ordinal.
        jsonObject.put("itemType", itemType.name)
        jsonObject.put("rotation", rotation)
        jsonObject.put("analytics", analyticsParams?.getState())
        // Items and header go through the `JSObject` helpers after wrapping, because they need
        // list and model serialization rather than plain JSON puts.
        val state: JSObject = JSObject(jsonObject)
        state.putList("items", items)
        state.putModel("header", header)
        return state
    }

    override fun toString(): String {
        return "CarouselData(id=" + id + ", bottom=" + bottom + ", bottomUrl=" + bottomUrl + ", itemType=" + this.itemType + ", header=" + header + ", items=" + this.items + ", row=" + row + ", visibleCount=" + visibleCount + ", rotation=" + this.rotation + ", analyticsParams=" + analyticsParams + ")"
    }

    companion object {
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val FACTORY = TransferActionDispatcher(7)
    }
}
