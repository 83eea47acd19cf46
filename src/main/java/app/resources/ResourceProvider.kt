package app.resources

/**
 * The payments component's ResourceProvider(context) is the payments DeepLinkHandler built from a
 * context (its payments_ab_tests variant): the component keeps it in its resourceProvider slot, which
 * the receipt's cancel reads back as `cookieStore as DeepLinkHandler` for the navigation state.
 */
typealias ResourceProvider = deeplink.DeepLinkHandler
