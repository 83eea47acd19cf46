/*
 * Holds an IO scope, the session controller and a lateinit component assigned before any read.
 */
package app.analytics2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object AppComponents {
    val appScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    internal val controller: UserSessionController = UserSessionController()

    lateinit var component: ChatScreenBinding
}
