package subscriptionviews

/**
 * The view binding of layout item_subscription_container_slot that SubscriptionsWidgetRedesign builds
 * from the island root, its subscriptions list and title: MultiTypeHandler kind 15 (the island is the
 * root; the list and title are taken and not kept).
 */
typealias SubscriptionContainerBinding = app.bridge.MultiTypeHandler
