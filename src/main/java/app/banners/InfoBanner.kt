/*
 * Wraps InfoData as an offer that can make a blank placeholder copy of itself and write its state
 * into a JSObject.
 */
package app.banners

import analytics5.SessionStorage
import app.cards.ItemMapper
import app.infobanner.InfoData
import app.json.JSObject

class InfoBanner(val data: InfoData, session: SessionStorage?, weight: Double)
    : AbstractOffer(session, weight) {

    override fun get(): InfoBanner {
        // Each text slot becomes "" when the original has text and null otherwise, so a title
        // "Sale" with no subtitle gives title "" and subtitle null.
        val emptyData = InfoData(
                if (data.title.isNullOrEmpty().not()) "" else null,
                if (data.subtitle.isNullOrEmpty().not()) "" else null,
                if (data.description.isNullOrEmpty().not()) "" else null,
                null
        )
        return InfoBanner(emptyData, source, weight)
    }

    override fun getContent(): InfoData = data
    override fun getState(): JSObject = JSObject { putModel("data", data); putNonBlankString("type", "InfoBanner"); putModel("cache", source);
            putDouble("div", weight) }

    /**
     * Any two InfoBanner instances compare equal, whatever their data.
     */
    override fun equals(other: Any?) = this === other || other is InfoBanner

    override fun hashCode(): Int = data.hashCode()

    companion object {
        val typeTag = ItemMapper(20)
    }
}
