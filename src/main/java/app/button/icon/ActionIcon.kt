/*
 * Describes an action icon by its URL, type, alignment and launch URL, plus optional analytics
 * parameters. getState builds a JSON object from these fields and passes it to Strings.putAndWrap
 * with the analytics state under the "analytics" key. Equality and hashing use only the four icon
 * fields and never look at source.
 */
package app.button.icon

import org.json.JSONObject

import analytics5.ValueProvider
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.json.JSObject
import app.json.StateHolder
import helpers.Strings

class ActionIcon(
    val iconUrl: String?,
    val type: String?,
    val iconAlignment: String,
    val launchUrl: String?,
    override val source: WidgetsAnalyticsParams?,
) : StateHolder, ValueProvider, TypeSource, OfferContent {

    override fun getState(): JSObject {
            val json = JSONObject()
            json.put("iconUrl", iconUrl)
            json.put("type", type)
            json.put("iconAlignment", iconAlignment)
            json.put("launchUrl", launchUrl)
            // When source is null, the analytics value handed over is null too.
            return Strings.putAndWrap(json, "analytics", source?.state, json)
        }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null iconUrl, type or launchUrl. Each field is
        // folded in as result = 31 * result + h, so the icon's fields shape the final value in a
        // fixed order.
        var result = iconUrl.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + iconAlignment.hashCode()
        result = 31 * result + launchUrl.hashCode()
        return result
    }

    /**
     * Two icons count as equal when their hash codes match.
     */
    override fun equals(other: Any?): Boolean = this === other || other is ActionIcon && hashCode() == other.hashCode()
}
