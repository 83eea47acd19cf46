/*
 * Wraps an ItemListModel as an offer that has a placeholder copy and a JSObject state snapshot
 * tagged "sellerInfo".
 */
package app.banners

import analytics5.SessionStorage
import app.cards.ItemMapper
import app.json.JSObject
import app.widgets.BannerItem
import app.widgets.ItemListModel

class SellerInfoListCell(val data: ItemListModel, session: SessionStorage?, weight: Double)
    : AbstractOffer(session, weight) {

    override fun get(): SellerInfoListCell {
        // Copies data and keeps at most three blank items; with one item only one placeholder
        // appears.
        val emptyData = ItemListModel(
                data.analytics, data.itemType,
                ArrayList(data.items.take(3).map { BannerItem("", "", "", null) })
        )
        // The new cell reuses this cell's source and weight, so only its data differs.
        return SellerInfoListCell(emptyData, source, weight)
    }

    override fun getContent(): ItemListModel = data
    override fun getState(): JSObject = JSObject { putModel("data", data); putNonBlankString("type", "sellerInfo"); putModel("cache", source);
            putDouble("div", weight) }

    companion object {
        val typeTag = ItemMapper(28)
    }
}
