package s10

import app.analytics6.WidgetsAnalyticsParams

/**
 * One launch item of the services page: its title (HTML), an optional description, an icon (an
 * image address, or the name of a drawable resource field), the link a tap opens, the id of its
 * badge counter, and the analytics parameters sent with its events.
 */
data class LaunchItemData(
    val title: String?,
    val desc: String?,
    val icon: String?,
    val url: String?,
    val counterId: String?,
    val launchParams: WidgetsAnalyticsParams?,
)
