/*
 * Immutable banner model that serializes itself to JSON for the StateHolder contract and exposes
 * its analytics parameters as the TypeSource source. getState copies every plain field into a
 * JSONObject, then nests the state objects of the optional button icon and analytics before
 * handing the result to Strings.putAndWrap. Equality is decided by comparing hash codes.
 */
package app.banner4

import analytics5.ValueProvider
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.barcode.ResponseMapper
import app.button.icon.ActionIcon
import app.json.JSObject
import app.json.StateHolder
import helpers.Strings
import org.json.JSONObject

class PromoBanner(
    val id: String,
    val label: String,
    val labelColor: String,
    val description: String?,
    val descriptionColor: String?,
    val iconUrl: String?,
    val iconAlignment: String,
    val bgColor: String,
    val launchUrl: String?,
    val expireInterval: Long?,
    val buttonData: ActionIcon?,
    val analytics: WidgetsAnalyticsParams?,
) : StateHolder, ValueProvider, TypeSource, OfferContent {

    override fun getState(): JSObject {
            val stateEntries = JSONObject()
            stateEntries.put("id", id)
            stateEntries.put("label", label)
            stateEntries.put("labelColor", labelColor)
            // org.json's put with a null value removes the key, so a null description,
            // descriptionColor, iconUrl, launchUrl or expireInterval leaves that key out.
            stateEntries.put("description", description)
            stateEntries.put("descriptionColor", descriptionColor)
            stateEntries.put("iconUrl", iconUrl)
            stateEntries.put("iconAlignment", iconAlignment)
            stateEntries.put("bgColor", bgColor)
            stateEntries.put("launchUrl", launchUrl)
            stateEntries.put("expireInterval", expireInterval)

            // A missing button icon gives null here, so the buttonData key is not written.
            val resolvedIcon = buttonData?.let { it.state }
            stateEntries.put("buttonData", resolvedIcon)

            val resolvedAnalytics = analytics?.let { it.state }
            // The same JSONObject is passed as both the target and the last argument.
            return Strings.putAndWrap(stateEntries, "analytics", resolvedAnalytics, stateEntries)
        }

    override val source: WidgetsAnalyticsParams?
        get() = this.analytics

    /**
     * Anything that is neither this instance nor a PromoBanner is unequal; two banners are equal
     * when their hashCode values match.
     */
    override fun equals(other: Any?): Boolean {
        var isEqual = false
        if (other === this) {
            isEqual = true
        } else if (other is PromoBanner) {
            isEqual = hashCode() == other.hashCode()
        }
        return isEqual
    }

    // buttonData and analytics are left out of the hash
    override fun hashCode(): Int {
        // Standard 31-multiplier fold: each step multiplies the running value by 31 and adds the
        // next field's hash, wrapping on Int overflow.
        var result = (((id.hashCode() * 31) + label.hashCode()) * 31) + labelColor.hashCode()
        // A null field adds 0, so with description null the result is just the previous value
        // times 31.
        result = (result * 31) + (description?.hashCode() ?: 0)
        result = (result * 31) + (descriptionColor?.hashCode() ?: 0)
        result = (result * 31) + (iconUrl?.hashCode() ?: 0)
        result = (result * 31) + iconAlignment.hashCode()
        result = (result * 31) + bgColor.hashCode()
        result = (result * 31) + (launchUrl?.hashCode() ?: 0)
        result = (result * 31) + (expireInterval?.hashCode() ?: 0)
        return result
    }

    companion object {

        @JvmField
        val DEFAULT_TIMEOUT: ResponseMapper

        init {
            // Built once, when the companion object is initialized.
            DEFAULT_TIMEOUT = ResponseMapper(28)
        }
    }
}
