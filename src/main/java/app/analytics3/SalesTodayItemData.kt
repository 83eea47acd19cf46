/*
 * Item carrying a name, a percent, a color and analytics parameters, converted to and from
 * JSObject state and exposing the analytics parameters as its source.
 */
package app.analytics3

import analytics5.ValueProvider
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.json.JSObject
import app.json.StateHolder
import helpers.Strings
import org.json.JSONObject

data class SalesTodayItemData(
  val name: String?,
  val percent: Float,
  val color: String?,
  val analyticsParams: WidgetsAnalyticsParams?
) : StateHolder, ValueProvider, TypeSource {

  override val source: WidgetsAnalyticsParams? get() = analyticsParams

  companion object {
    /**
     * A blank name or color becomes null, and a missing percent becomes 0.0, which is then
     * narrowed to Float.
     */
    val FACTORY: (JSObject) -> SalesTodayItemData = {
      SalesTodayItemData(
        it.getStringOpt("name")?.ifBlank { null },
        (it.getDoubleOpt("percent") ?: 0.0).toFloat(),
        it.getStringOpt("color")?.ifBlank { null },
        WidgetsAnalyticsParams.FACTORY.fromState(it.opt("analytics"))
      )
    }
  }

  override fun getState(): JSObject {
    val json = JSONObject()
    json.put("name", name)
    json.put("percent", percent)
    json.put("color", color)
    // The analytics state, which may be null, is passed to Strings.putAndWrap under the
    // "analytics" key together with the JSON holding the other three fields.
    return Strings.putAndWrap(json, "analytics", analyticsParams?.getState(), json)
  }
}
