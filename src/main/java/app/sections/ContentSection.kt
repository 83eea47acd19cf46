/*
 * Section of items with an id, title and analytics source that turns itself into JSON through
 * getState and bases equality on its title and id only.
 */
package app.sections

import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.json.JSObject
import app.json.StateHolder
import analytics5.ValueProvider
import helpers.Strings
import org.json.JSONObject

class ContentSection(
    val id: String?,
    val title: String?,
    val items: ArrayList<*>,
    override val source: WidgetsAnalyticsParams?,
) : StateHolder, ValueProvider, TypeSource, OfferContent {

    /**
     * Puts id and title, hands the JSON and the source's analytics JSON (null when source is null)
     * to Strings.putAndWrap, then adds items to the object that call returns.
     */
    override fun getState(): JSObject {
            val json = JSONObject()
            json.put("id", id)
            json.put("title", title)
            val result = Strings.putAndWrap(json, "analytics", source?.toJson(), json)
            result.put("items", items)
            return result
        }

    // Two sections are equal when their title/id hash matches
    override fun equals(other: Any?): Boolean =
        this === other || other is ContentSection && hashCode() == other.hashCode()

    /**
     * Null fields count as 0, so a section with both fields null hashes to 0; since equals
     * compares only this hash, items and source never affect equality.
     */
    override fun hashCode(): Int = (title?.hashCode() ?: 0) * 31 + (id?.hashCode() ?: 0)
}
