/*
 * Fans each published BadgeCollection out to every callback held in the concurrent map, on the
 * main thread; start and stop do no work and always report success.
 */
package app.badges2

import ds.BackgroundTask
import app.badge2.BadgeCollection
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class BadgesManager : BackgroundTask {
    private val callbacks = ConcurrentHashMap<Any, (BadgeCollection) -> Unit>()

    override fun start(): Result<Unit> = Result.success(Unit)

    fun publishBadges(badgesData: BadgeCollection) {
        MainScope().launch {
            callbacks.values.forEach { it.invoke(badgesData) }
        }
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
