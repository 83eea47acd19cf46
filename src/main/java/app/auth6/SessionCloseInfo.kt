/*
 * Why a session closed, with optional title and description and an untyped extras map that is
 * empty by default.
 */
package app.auth6

data class SessionCloseInfo(
    val reason: AnalyticsEventType,
    val title: String? = null,
    val description: String? = null,
    val extraInfo: Map<*, *> = emptyMap<Any, Any>()
)
