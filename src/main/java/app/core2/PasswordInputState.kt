package app.core2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A small holder that R8 merged under this name; the analytics setup (AnalyticsManager.initialize)
 * makes it with kind 2 to hold the [scope] its advertising-tracking job runs in, as it holds its
 * config job's scope in ListenerHolder(8).
 */
class PasswordInputState(@JvmField val kind: Int) {

    /** The advertising-tracking job's scope: a background scope whose jobs fail alone. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
