package app.jsparams

import app.json.JSObject
import app.timestamp.TimestampedText
import kz.garroro.mobile.core.web.analytics.events.SendAnalyticsEvent
import kz.garroro.mobile.core.web.model.WebUserProperties
import kz.garroro.mobile.utils.json.JSObject as WebJSObject

/**
 * Reads the JSON params a page passed to a bridge action into the model [kind] names; run through
 * JsHandler.runSafely, so a parse failure is reported to the page. Kind 20: the store-review request
 * (ActionRunner kind 14), read by TimestampedText's own JSON reader ("timestamp", "startedFrom"). Kinds 14-16:
 * the page's analytics event and user properties (widgets.SwitchLambda 15-17), read by core.web's own readers.
 */
class ParamsParser(private val params: String, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        14 -> SendAnalyticsEvent.READER(WebJSObject(params))
        15, 16 -> WebUserProperties.READER(WebJSObject(params))
        20 -> TimestampedText.FACTORY(JSObject(params))
        else -> throw IllegalArgumentException("No params reader of kind $kind")
    }
}
