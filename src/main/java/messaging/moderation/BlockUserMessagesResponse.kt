/*
 * Holds a title and a string-to-string analytics map, with its own ResponseMapper tag.
 */
package messaging.moderation

import app.transfer6.ResponseMapper

data class BlockUserMessagesResponse(
        val title: String,
        val analyticsMap: Map<String, String>,
) {
    companion object {
        @JvmField
        val typeTag = ResponseMapper(21)
    }
}
