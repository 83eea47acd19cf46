package results

import app.core.util.ErrorMessage

/**
 * A parsed field whose setter refused the value because the field already holds [conflicting].
 */
class ValueResult(val conflicting: Any) : ErrorMessage {

    override fun text(): String = "attempted to overwrite the existing value '$conflicting'"
}
