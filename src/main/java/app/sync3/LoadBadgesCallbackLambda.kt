/*
 * Reloads badges through BadgeCache and passes the resulting list to the consumer.
 */
package app.sync3

import ui.badges.CallbackAdapter

class LoadBadgesCallbackLambda(
    private val consumer: CallbackAdapter,
    private val cache: BadgeCache,
) {
    suspend operator fun invoke() {
        consumer.invoke(cache.loadBadges())
    }
}
