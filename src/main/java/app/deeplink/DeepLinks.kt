package app.deeplink

/** The deep link and its parser under the names the payment, receipt and transfer screens import. */
typealias DeepLink = deeplink.DeepLink
typealias DeepLinks = deeplink.DeepLinks
