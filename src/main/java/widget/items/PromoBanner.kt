/*
 * Describes one banner entry with image, title, launch target, badge and analytics. getState
 * serializes the fields through org.json, while equality rests on a hash of the display fields.
 * Instances come from JSON via SwitchFunction(10).
 */
package widget.items

import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.json.JSObject
import app.json.StateHolder
import app.accounts2.SwitchFunction
import app.state.NestedState
import org.json.JSONObject

public class PromoBanner(
    public val pcmId: String?,
    public val image: String,
    public val title: String,
    public val launch: String,
    public val badge: String?,
    public val isHighlighted: Boolean?,
    public val counterId: String?,
    public val analytics: WidgetsAnalyticsParams?
) : StateHolder, NestedState, TypeSource {

    override val source: WidgetsAnalyticsParams? get() = analytics

    /**
     * isHighlighted is not written to the state, and analytics is written as its own nested state.
     */
    override fun getState(): JSObject {
            val json = JSONObject()
            json.put("pcmId", pcmId)
            json.put("image", image)
            json.put("title", title)
            json.put("launch", launch)
            json.put("badge", badge)
            json.put("counterId", counterId)
            // org.json's put with a null value leaves the key out, so a null pcmId, badge,
            // counterId or analytics produces no entry.
            json.put("analytics", analytics?.state)
            return JSObject(json)
        }

    override fun equals(other: Any?) = this === other || (other is PromoBanner && hashCode() == other.hashCode())
    /**
     * The hash mixes title, image, launch, badge and isHighlighted with factor 31. pcmId,
     * counterId and analytics play no part, and equals depends on this value alone.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + launch.hashCode()
        // A null badge or isHighlighted contributes 0 at its step.
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + (isHighlighted?.hashCode() ?: 0)
        return result
    }

    public companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        public val creator: (JSObject) -> PromoBanner = SwitchFunction(10) as (JSObject) -> PromoBanner
    }
}
