/*
 * Holds a PromoBanner as an offer, tagged "CustomInfoBanner" in its state. It can give an empty
 * placeholder of itself that keeps the source and weight.
 */
package app.banners

import analytics5.SessionStorage
import app.banner4.PromoBanner
import app.button.icon.ActionIcon
import app.json.JSObject

class CustomInfoBannerItem(
    val data: PromoBanner,
    source: SessionStorage?,
    weight: Double,
) : AbstractOffer(source, weight) {

    override fun getContent(): OfferContent = data

    override fun getState(): JSObject {
        val obj = JSObject(null as String?)
        obj.putModel("data", data)
        obj.putNonBlankString("type", "CustomInfoBanner")
        obj.putModel("cache", source)
        obj.putDouble("div", weight)
        return obj
    }

    override fun get(): CustomInfoBannerItem {
        // Every text of the banner is blanked. A blank ActionIcon is made only when the real
        // banner has buttonData, so the placeholder shows a button slot just where the real one
        // would.
        return CustomInfoBannerItem(
            data = PromoBanner(
                "",
                "",
                "",
                null,
                null,
                "",
                "",
                "",
                "",
                null,
                if (data.buttonData != null) ActionIcon("", "", "", null, null) else null,
                null
            ),
            source = source,
            weight = weight
        )
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is CustomInfoBannerItem)
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }
}
