/*
 * Pairs a title and an Alert with string-to-string analytics entries, tagged through
 * ResponseMapper(18).
 */
package messaging.moderation

import app.transfer6.ResponseMapper

data class BlockStatusResponse(
        val title: String,
        val alert: Alert,
        val analyticsMap: Map<String, String>) {
    companion object {
        @JvmField
        val typeTag = ResponseMapper(18)
    }
}
