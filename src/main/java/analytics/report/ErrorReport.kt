package analytics.report

import app.json.JSObject
import app.json.StateHolder

/**
 * A key-value error pair whose JSON field names depend on kind.
 */
class ErrorReport(
	val key: String,
	val value: String,
	val kind: Int
) : StateHolder {

	// kind 0 carries an error code and message, any other kind a message id and comment
	override fun getState(): JSObject =
		JSObject(null as String?).apply {
			when (kind) {
				0 -> {
					// Blank keys or values are omitted from the JSON instead of written empty.
					putNonBlankString("code", key)
					putNonBlankString("message", value)
				}
				else -> {
					putNonBlankString("messageId", key)
					putNonBlankString("comment", value)
				}
			}
		}

}
