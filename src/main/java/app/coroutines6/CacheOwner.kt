package app.coroutines6

import files2.FileStorage

/**
 * @property cacheGateway The cache manager.
 */
class CacheOwner(
    private val cacheGateway: FileStorage
)
