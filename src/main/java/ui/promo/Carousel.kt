package ui.promo

import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.json.JSObject
import app.json.StateHolder
import org.json.JSONArray
import org.json.JSONObject

/**
 * The promo carousel's content: its banners, whether they rotate (shuffled on first show, then the
 * first non-fixed one moves to the end on each show), its size ("large" for nearly full-width
 * cards) and its analytics.
 */
data class Carousel(
    val id: String?,
    val items: List<PromoBanner>,
    val rotation: Boolean,
    val size: String?,
    val analytics: WidgetsAnalyticsParams?,
) : OfferContent, StateHolder, TypeSource {

    val autoRotate: Boolean
        get() = rotation

    override val source: WidgetsAnalyticsParams?
        get() = analytics

    override fun getState(): JSObject {
        val json = JSONObject()
        json.put("id", id)
        json.put("items", JSONArray(items.map { it.state.json }))
        json.put("rotation", rotation)
        json.put("size", size)
        val state = JSObject(json)
        analytics?.state?.let { state.putJSObject(it, "analytics") }
        return state
    }
}
