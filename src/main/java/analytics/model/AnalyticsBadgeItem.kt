/*
 * Holds one analytics badge item and exposes it as JSON state and as an analytics source. getState
 * copies the fields into a JSONObject and hands the nested analytics state to Strings.putAndWrap,
 * while equality compares hash codes built from image and launch.
 */
package analytics.model

import analytics5.ValueProvider
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.json.JSObject
import app.json.StateHolder
import helpers.Strings
import org.json.JSONObject

class AnalyticsBadgeItem(
    val image: String,
    val launch: String?,
    val badges: ArrayList<Any>?,
    val badgesPosition: String?,
    val analytics: WidgetsAnalyticsParams?
): StateHolder, ValueProvider, TypeSource, OfferContent {

    override fun equals(any: Any?) =
            this === any || any is AnalyticsBadgeItem && hashCode() == any.hashCode()

    override val source: WidgetsAnalyticsParams? get() {
        return analytics
    }

    override fun getState(): JSObject {
        val result = JSONObject()
        result.put("image", image)
        result.put("launch", launch)
        result.put("badges", badges)
        result.put("badgesPosition", badgesPosition)
        return Strings.putAndWrap(result, "analytics", analytics?.getState(), result)
    }

    /**
     * Only image and launch feed the hash, so items differing only in badges or analytics compare
     * equal; a null launch adds 0, giving 31 * image.hashCode().
     */
    override fun hashCode() = 31 * image.hashCode() + (launch?.hashCode() ?: 0)
}
