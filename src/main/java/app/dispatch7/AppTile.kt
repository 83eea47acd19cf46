/*
 * Describes a tile by its title, optional type, launch URL and colours, plus analytics parameters,
 * which it also exposes as its source. It turns itself into a JSON state object with the analytics
 * state nested inside. Equality and hashing use only the five text fields.
 */
package app.dispatch7

import helpers.Strings
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.json.JSObject
import app.json.StateHolder
import analytics5.ValueProvider
import org.json.JSONObject

class AppTile(
    val title: String, val type: String?, val launchUrl: String?,
    val bgColor: String?, val textColor: String?, val analytics: WidgetsAnalyticsParams?
) : StateHolder, ValueProvider, TypeSource, OfferContent {

    override val source: WidgetsAnalyticsParams? get() = analytics

    override fun getState(): JSObject {
        val json = JSONObject().apply {
            put("title", title)
            put("type", type)
            put("launchUrl", launchUrl)
            put("bgColor", bgColor)
            put("textColor", textColor)
        }
        // The analytics state is added under the "analytics" key through Strings.putAndWrap, whose
        // result is returned as the tile's state.
        return Strings.putAndWrap(json, "analytics", analytics?.getState(), json)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppTile) return false
        return hashCode() == other.hashCode()
    }

    /**
     * Folds the title and the four optional strings with the multiplier 31, and a null counts as
     * 0. For example, if all four optional fields are null, the result is title.hashCode() times
     * 31 to the fourth power. Analytics plays no part.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (launchUrl?.hashCode() ?: 0)
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        return result
    }

}
