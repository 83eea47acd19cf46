package subscriptions

import categories.CacheStorage

/**
 * The user's subscriptions' cache gateway: DelegateWrapper's subscriptions role stores them
 * through [storage] under "subscriptions".
 */
class SubscriptionsCacheGateway(val storage: CacheStorage)
