package app.chat.action

import app.model.MessengerDestinationData

/**
 * A link a chat action or push hands to navigation: the url, the in-app destination a message part
 * names (if any), and query parameters merged into the url when it is opened (entries without a
 * value are skipped).
 */
data class NavigationData(
    val url: String,
    val destination: MessengerDestinationData? = null,
    val queryParams: Map<String, String?>? = null
)
