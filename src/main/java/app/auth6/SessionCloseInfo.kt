package app.auth6

import app.collections.MapUtils

data class SessionCloseInfo(
    val reason: AnalyticsEventType,
    val title: String? = null,
    val description: String? = null,
    val extraInfo: Map<*, *> = MapUtils.emptyMap()
)
