/*
 * A labelled action with an optional URL, plus a shared ResponseMapper tag.
 */
package messaging.moderation

import app.transfer6.ResponseMapper

data class Action(val label: String, val url: String?) {
    companion object {
        @JvmField
        val typeTag = ResponseMapper(20)
    }
}
