package provider

import app.core.StateHolder
import kotlinx.coroutines.CoroutineScope

/**
 * A value of an app.core.StateHolder container, as StateHolder.makeProvider hands it out: the
 * container resolves [id] on the first read (a shared instance or a new one, per [shared]) and
 * the result is kept for later reads.
 */
class LazyValue : kotlin.result.LazyValue {
    lateinit var container: StateHolder
    var id: Int = 0
    var shared: Boolean = false
    lateinit var scope: CoroutineScope

    private var value: Any? = null
    private var resolved = false

    @Synchronized
    override fun getValue(): Any? {
        if (!resolved) {
            value = container.resolve(id, shared, scope)
            resolved = true
        }
        return value
    }

    @Synchronized
    override fun isInitialized(): Boolean = resolved
}
