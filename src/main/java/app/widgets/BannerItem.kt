/*
 * Describes one banner by its image, launch, optional id and analytics, writes itself into a JSON
 * state and compares by hash.
 */
package app.widgets

import app.analytics6.WidgetsAnalyticsParams as AnalyticsData
import app.analytics6.TypeSource as AnalyticsSource
import app.banners.OfferContent as ContentItem
import app.text2.CommonHelpers
import helpers.Strings as JsonStates
import analytics5.ValueProvider as ModelItem
import parsing.ModelParser
import app.json.JSObject as JsonState
import app.json.StateHolder as StateProvider

import org.json.JSONObject

class BannerItem(
    val image: String,
    val launch: String,
    val id: String?,
    val analytics: AnalyticsData?
) : StateProvider, ModelItem, AnalyticsSource, ContentItem {

    override fun getState(): JsonState {
        val json = JSONObject().apply {
            put("image", image)
            put("launch", launch)
            // org.json removes a key when put with null, so a missing id leaves no id entry.
            put("id", id)
        }
        return JsonStates.putAndWrap(json, "analytics", analytics?.getState(), json)
    }

    override val source get() = analytics

    /**
     * Equality rests on hashCode alone, so analytics never affects it and items whose hashes
     * collide count as equal.
     */
    override fun equals(other: Any?) = this === other || other is BannerItem && hashCode() == other.hashCode()

    override fun hashCode() = CommonHelpers.combineHash(31 * (id?.hashCode() ?: 0), 31, image) + launch.hashCode()

    companion object {
        @JvmField
        val PARSER = ModelParser(19)
    }
}
