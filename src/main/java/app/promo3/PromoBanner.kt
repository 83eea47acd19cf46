/*
 * Holds the content of one promo banner and turns it into a JSON state object, nesting the states
 * of its optional icon button, action button and analytics. Equality and hashing cover only the
 * display fields, so banners that differ only in analytics are equal.
 */
package app.promo3

import analytics5.ValueProvider
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.dispatch7.AppTile
import app.shortcut2.AppShortcut
import app.json.JSObject
import app.json.StateHolder
import app.mapping6.JsBridgeMapper
import org.json.JSONObject

internal class PromoBanner(
    val id: String,
    val title: String,
    val titleColor: String?,
    val description: String?,
    val descriptionColor: String?,
    val descriptionRightMargin: Float,
    val iconButton: AppShortcut?,
    val actionButton: AppTile?,
    val bgImageUrl: String?,
    val bgColor: String?,
    val launchUrl: String?,
    val expireInterval: Long?,
    val analytics: WidgetsAnalyticsParams?,
) : StateHolder, ValueProvider, TypeSource, OfferContent {

    /**
     * Nullable values go through JSONObject.put(String, Object), which drops the key for null, so
     * unset fields are absent from the state rather than written as JSON null.
     */
    override fun getState() = JSObject(JSONObject().apply {
        put("id", id)
        put("title", title)
        put("titleColor", titleColor)
        put("description", description)
        put("descriptionColor", descriptionColor)
        put("descriptionRightMargin", descriptionRightMargin)
        put("iconButton", iconButton?.getState())
        put("actionButton", actionButton?.getState())
        put("bgImageUrl", bgImageUrl)
        put("bgColor", bgColor)
        put("launchUrl", launchUrl)
        put("expireInterval", expireInterval)
        analytics?.getState().also { put("analytics", it) }
    })

    override val source: WidgetsAnalyticsParams? get() {
        return analytics
    }

    // Two banners are equal when their content hashes match; analytics is not part of the hash.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is PromoBanner
            && hashCode() == other.hashCode()
    }

    /**
     * Folds the fields in a fixed order with multiplier 31, each null adding 0, so with only id
     * and title set and a 0f margin the result is 31^11·hash(id) + 31^10·hash(title), wrapping on
     * Int overflow.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (titleColor?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (descriptionColor?.hashCode() ?: 0)
        // Float hashing uses the bit pattern, so margins 0f and -0f hash differently and make
        // otherwise matching banners unequal.
        result = 31 * result + descriptionRightMargin.hashCode()
        result = 31 * result + (launchUrl?.hashCode() ?: 0)
        result = 31 * result + (iconButton?.hashCode() ?: 0)
        result = 31 * result + (actionButton?.hashCode() ?: 0)
        result = 31 * result + (bgImageUrl?.hashCode() ?: 0)
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        result = 31 * result + (expireInterval?.hashCode() ?: 0)
        return result
    }

    companion object {

        val DEFAULT_SPACING = JsBridgeMapper(20)

    }
}
