package app.barcode

/** One group of the payments' subscriptions (title and its subscriptions), under the name its readers use. */
typealias SubscriptionsGroup = SubscriptionsGroups
