/*
 * Wraps a PromoBanner as an offer whose get() yields a blank placeholder of the same class, and
 * whose getState() writes the data, the type, source and weight into a JSObject.
 */
package app.banners

import analytics5.SessionStorage
import app.json.JSObject
import app.promo3.PromoBanner

internal class ImageInfoBanner(val data: PromoBanner, session: SessionStorage?, weight: Double)
    : AbstractOffer(session, weight) {

    override fun get(): ImageInfoBanner {
        // The placeholder does not depend on data at all: every banner yields the same PromoBanner
        // of empty strings, nulls and a zero value.
        val emptyData = PromoBanner("", "", null, null, null, 0.0f, null, null, null, null, null, null, null)
        return ImageInfoBanner(emptyData, source, weight)
    }

    override fun getContent(): PromoBanner = data
    override fun getState(): JSObject = JSObject { putModel("data", data); putNonBlankString("type", "ImageInfoBanner"); putModel("cache", source);
            putDouble("div", weight) }

    override fun equals(other: Any?) = this === other ||
            other is ImageInfoBanner && data.hashCode() == other.data.hashCode()

    override fun hashCode(): Int = data.hashCode()
}
