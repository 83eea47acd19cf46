/*
 * Same shape as the block response, a title plus an analytics map, but with tag argument 22.
 */
package messaging.moderation

import app.transfer6.ResponseMapper

data class UnblockUserMessagesResponse(
        val title: String,
        val analyticsMap: Map<String, String>,
) {
    companion object {
        @JvmField
        val typeTag = ResponseMapper(22)
    }
}
