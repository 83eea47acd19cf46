/*
 * Describes the outcome of one operation and builds a JSON object from its id, type, success flag
 * and optional error report.
 */
package analytics.report

import app.json.JSObject
import app.json.StateHolder

class OperationResult(
	val id: String,
	val type: String,
	val success: Boolean,
	val error: ErrorReport?
) : StateHolder {
	override fun getState(): JSObject =
		JSObject(null as String?).apply {
			putNonBlankString("id", id)
			putNonBlankString("type", type)
			putBoolean("isSuccess", success)
			putModel("error", error)
		}
}
