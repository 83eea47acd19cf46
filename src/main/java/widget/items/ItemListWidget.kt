/*
 * Holds a list of PromoBanner items together with a column count, a header and analytics params.
 * getState serializes them back into a JSObject, and instances are built from JSON by
 * SwitchFunction(9).
 */
package widget.items

import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.json.JSObject
import app.json.StateHolder
import app.accounts2.SwitchFunction
import app.state.NestedState

public class ItemListWidget(
    public val items: ArrayList<PromoBanner>,
    public val column: Int?,
    public val header: String?,
    public val analytics: WidgetsAnalyticsParams?
) : StateHolder, NestedState, TypeSource, OfferContent {

    override fun getState(): JSObject {
            val json = JSObject(null as String?)
            json.putList("items", items)
            json.putInt(column, "column")
            json.putString("header", header)
            json.putObject("analytics", analytics)
            return json
        }

    /**
     * Exposes analytics as the TypeSource source; it is null when the widget has none.
     */
    override val source: WidgetsAnalyticsParams? get() = analytics

    /**
     * Equality compares hash codes only, so two widgets count as equal when their items' hash sums
     * match; column, header and analytics are ignored.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is ItemListWidget && hashCode() == other.hashCode())

    override fun hashCode(): Int {
        var result = 0
        // Summing makes the hash independent of order: [a, b] and [b, a] give the same value. An
        // empty list gives 0.
        items.forEach {
            result += it.hashCode()
        }
        return result
    }

    public companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        public val creator: (JSObject) -> ItemListWidget = SwitchFunction(9) as (JSObject) -> ItemListWidget
    }
}
