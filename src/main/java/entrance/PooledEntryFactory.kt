package entrance

import app.pooled.PooledEntry
import app.pools.ObjectFactory

/**
 * The object pool's entry factory (a new PooledEntry per call) that R8 merged into NetworkHelper,
 * split out as it stood there. No project file uses NetworkHelper as an ObjectFactory.
 */
class PooledEntryFactory : ObjectFactory {
    override fun create(): Any {
        return PooledEntry()
    }
}
