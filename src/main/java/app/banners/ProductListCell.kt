/*
 * Wraps a BannerList as an offer whose placeholder shows up to four blank product items and whose
 * state is written to a JSObject.
 */
package app.banners

import analytics5.SessionStorage
import app.cards.ItemMapper
import app.json.JSObject
import app.widget.BannerItem
import app.widget.BannerList

class ProductListCell(val data: BannerList, session: SessionStorage?, weight: Double)
    : AbstractOffer(session, weight) {

    override fun get(): ProductListCell {
        val emptyData = BannerList(
                items = ArrayList(data.items.take(4).map { BannerItem("", "", if (it.desc.isNullOrBlank().not()) "" else null, "", null) }),
                analytics = null
        )
        return ProductListCell(emptyData, source, weight)
    }

    override fun getContent(): BannerList = data
    override fun getState(): JSObject = JSObject { putModel("data", data); putNonBlankString("type", "Products"); putModel("cache", source);
            putDouble("div", weight) }

    override fun equals(other: Any?) = this === other || other is ProductListCell

    override fun hashCode(): Int = data.hashCode()

    companion object {
        val typeTag = ItemMapper(29)
    }
}
