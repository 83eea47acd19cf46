/*
 * Holds an item type and a list of banner items with optional analytics, writes them into a JSON
 * state and compares them by hash.
 */
package app.widgets

import app.analytics6.WidgetsAnalyticsParams as AnalyticsData
import app.analytics6.TypeSource as AnalyticsSource
import app.banners.OfferContent as ContentItem
import analytics5.ValueProvider as ModelItem
import app.json.JSObject as JsonState
import app.json.StateHolder as StateProvider

import java.util.ArrayList

class ItemListModel(
    val analytics: AnalyticsData?,
    val itemType: String?,
    val items: ArrayList<BannerItem>
) : StateProvider, ModelItem, AnalyticsSource, ContentItem {

    override fun getState(): JsonState = JsonState(null as String?).apply {
        putNonBlankString("itemType", itemType)
        putList("items", items)
        putModel("analytics", analytics)
    }

    override val source get() = analytics

    override fun equals(other: Any?) = this === other || other is ItemListModel && hashCode() == other.hashCode()

    override fun hashCode(): Int {
        // The sum ignores order but the ArrayList hash depends on it, so [a, b] and [b, a] differ;
        // analytics plays no part, and equals relies on this value alone.
        return (itemType?.hashCode() ?: 0) + items.sumOf { it.hashCode() } + items.hashCode()
    }
}
