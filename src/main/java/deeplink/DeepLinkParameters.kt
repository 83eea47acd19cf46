package deeplink

/** The link string as a parsed [DeepLink] (its query parameters, path ...): [DeepLinks.parse]. */
fun String.toDeepLinkParameters(): DeepLink = DeepLinks.parse(this)
