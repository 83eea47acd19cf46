package app.jsparams

import app.json.JSObject
import app.timestamp.TimestampedText

/**
 * Reads the JSON params a page passed to a bridge action into the model [kind] names; run through
 * JsHandler.runSafely, so a parse failure is reported to the page. Kind 20: the store-review request
 * (ActionRunner kind 14), read by TimestampedText's own JSON reader ("timestamp", "startedFrom").
 */
class ParamsParser(private val params: String, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        20 -> TimestampedText.FACTORY(JSObject(params))
        else -> throw IllegalArgumentException("No params reader of kind $kind")
    }
}
