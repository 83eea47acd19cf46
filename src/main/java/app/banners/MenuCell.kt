/*
 * Wraps an ItemListWidget as an offer that yields a placeholder copy with blank items and writes
 * its state into a JSObject.
 */
package app.banners

import analytics5.SessionStorage
import app.json.JSObject
import widget.items.ItemListWidget
import widget.items.PromoBanner

class MenuCell(val data: ItemListWidget, session: SessionStorage?, weight: Double)
    : AbstractOffer(session, weight) {

    override fun get(): MenuCell {
        // There is one blank PromoBanner per item and the column is kept; the header uses
        // isNullOrBlank, so a header of only spaces, such as "  ", becomes null rather than "".
        val emptyData = ItemListWidget(
                items = data.items.mapTo(ArrayList()) { PromoBanner("", "", "", "", null, false, null, null) },
                column = data.column,
                header = if (data.header.isNullOrBlank().not()) "" else null,
                null
        )
        return MenuCell(emptyData, source, weight)
    }

    override fun getContent(): ItemListWidget = data
    override fun getState(): JSObject = JSObject { putModel("data", data); putNonBlankString("type", "Menu"); putModel("cache", source);
            putDouble("div", weight) }

    override fun equals(other: Any?) = this === other || other is MenuCell

    override fun hashCode(): Int = data.hashCode()
}
