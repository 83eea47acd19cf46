package app.catalog

/**
 * The payments component's actor cache is its subscriptions cache: the component builds it from its
 * actor alone, as the subscriptions cache is built, and hands it out by class (findStore), where its
 * readers ask the component for SubscriptionsSource (DependencyFactory 7, AuthClearer) beside the
 * regions cache (DependencyFactory 20); its clear empties the subscriptions, as the older
 * MainController's session close does.
 */
typealias ActorCache = app.picker2.SubscriptionsSource
