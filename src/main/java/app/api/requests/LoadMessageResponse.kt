/*
 * Holds one page of loaded messages and an optional request timestamp.
 */
package app.api.requests

import app.message3.Message2

data class LoadMessageResponse(
    val items: List<Message2>,
    val requestTimestamp: Long?
) {
    companion object
}
