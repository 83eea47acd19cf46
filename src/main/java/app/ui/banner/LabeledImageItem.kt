/*
 * Describes a labeled banner image and its analytics source, and exposes them as a JSON state
 * object.
 */
package app.ui.banner

import helpers.Strings
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.OfferContent
import app.json.JSObject
import app.json.StateHolder
import analytics5.ValueProvider
import org.json.JSONObject

class LabeledImageItem(
	val label: String,
	val image: String,
	val iconAlign: String?,
	val bgColor: String?,
	override val source: WidgetsAnalyticsParams?
) : StateHolder, ValueProvider, TypeSource, OfferContent {

	/**
	 * Equality goes by hashCode, which covers only label, image and bgColor, so items that differ
	 * only in iconAlign or source compare equal.
	 */
	override fun equals(other: Any?) = (this === other) || ((other is LabeledImageItem) && (hashCode() == other.hashCode()))

	override fun hashCode(): Int {
		var result = label.hashCode()
		result = 31 * result + image.hashCode()
		result = 31 * result + (bgColor?.hashCode()?:0)
		return result
	}

	override fun getState(): JSObject {
		val json = JSONObject()
		json.put("label", label)
		json.put("image", image)
		json.put("iconAlign", iconAlign)
		json.put("bgColor", bgColor)
		// source's state, or null when there is no source, goes to Strings.putAndWrap under the
		// key "analytics".
		return Strings.putAndWrap(json, "analytics", source?.getState(), json)
	}
}
