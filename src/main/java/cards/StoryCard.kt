/*
 * Holds a story card's display fields, exports them as a JSON state object and defines identity
 * through a field-by-field hash. getState writes the plain fields and the icon button's own state,
 * then hands the object and the analytics state to a helper. equals compares only hash codes, so
 * analytics, which hashCode skips, never tells two cards apart.
 */
package cards

import analytics.json.AnalyticsPercentageColor
import analytics5.ValueProvider
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.json.JSObject
import app.json.StateHolder
import app.messenger.query.MappingFunction
import app.shortcut2.AppShortcut
import helpers.Strings
import org.json.JSONObject

class StoryCard(
    val cardId: String,
    val title: String,
    val titleColor: String?,
    val description: String?,
    val descriptionColor: String?,
    val iconButton: AppShortcut?,
    val groups: ArrayList<AnalyticsPercentageColor>?,
    val groupsBarHeight: Float,
    val launchUrl: String?,
    val expireInterval: Long?,
    val analytics: WidgetsAnalyticsParams?,
) : OfferContent, TypeSource, StateHolder, ValueProvider {

    companion object {
        @JvmField
        val DEFAULT = MappingFunction(3)
    }

    /**
     * org.json drops a key whose value is null, so unset optional fields are absent from the
     * result, and groups are never written here.
     */
    override fun getState(): JSObject = JSONObject().apply {
        put("id", cardId)
        put("title", title)
        put("titleColor", titleColor)
        put("description", description)
        put("descriptionColor", descriptionColor)
        put("launchUrl", launchUrl)
        put("iconButton", iconButton?.getState())
        put("groupsBarHeight", groupsBarHeight)
        put("expireInterval", expireInterval)
    }.let { Strings.putAndWrap(it, "analytics", analytics?.getState(), it) }

    override val source: WidgetsAnalyticsParams? get() = analytics

    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (titleColor?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (descriptionColor?.hashCode() ?: 0)
        result = 31 * result + (launchUrl?.hashCode() ?: 0)
        result = 31 * result + (iconButton?.hashCode() ?: 0)
        result = 31 * result + groupsBarHeight.hashCode()
        // Each group is folded into the hash one by one
        groups?.map { result = 31 * result + it.hashCode() }
        result = 31 * result + (expireInterval?.hashCode() ?: 0)
        return result
    }

    // Cards count as equal when their hash codes match
    override fun equals(other: Any?): Boolean {
        return this === other || other is StoryCard && hashCode() == other.hashCode()
    }
}
