package deeplink

/**
 * The newer layer's deep link (a parsed Uri with its scheme, host, path and query parameters),
 * which stands as app.chat.model2.DeepLink2; callers that import it under this name get that class.
 */
typealias DeepLink = app.chat.model2.DeepLink2
