package app.chat.links

/**
 * A deep link of the route tables (a mini-app route's target, a redirect rule's URL patterns): the
 * parsed link that AppUtils.parseDeepLink gives, matched by DeepLink2.matches2.
 */
typealias AppDeepLink = app.chat.model2.DeepLink2
