package app.mainpage.config

/**
 * The main page request's settings, as WidgetBinding builds them for MainPageRepository: the page's
 * [path] (the main page environment's "Main Page Path") and the [headers] it is sent with
 * (HttpClient2.buildHeaders of the install id, locale, user id hash and region).
 */
class ConfigHolder(
    val path: String,
    val headers: Map<String, String>,
)
