/*
 * Banner widget item that serializes its fields through org.json and exposes its analytics params
 * as the source.
 */
package app.widget

import app.analytics6.WidgetsAnalyticsParams
import app.analytics6.TypeSource
import analytics5.ValueProvider
import app.json.JSObject
import app.json.StateHolder
import app.lifecycle.JsObjectMapper
import org.json.JSONObject

class BannerItem(
        val image: String,
        val title: String,
        val desc: String?,
        val launch: String,
        val analytics: WidgetsAnalyticsParams?) : StateHolder, ValueProvider, TypeSource {


    /**
     * Putting a null value into a JSONObject removes the key, so a null desc or analytics leaves
     * that key out.
     */
    override fun getState(): JSObject {
            val json = JSONObject()
            json.put("image", image)
            json.put("title", title)
            json.put("desc", desc)
            json.put("launch", launch)
            json.put("analytics", analytics?.state)
            return JSObject(json)
        }

    companion object {
        /**
         * JvmField exposes the mapper as a static field to Java callers.
         */
        @JvmField
        val FACTORY = JsObjectMapper(3)
    }

    override val source: WidgetsAnalyticsParams? get() = analytics

    /**
     * Equality is decided by hashCode alone, so analytics never affects it.
     */
    override fun equals(other: Any?): Boolean = this === other || other is BannerItem && hashCode() == other.hashCode()

    /**
     * The hash mixes title, image, launch and desc in that order; a null desc adds 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + launch.hashCode()
        return 31 * result + (desc?.hashCode() ?: 0)
    }


}
