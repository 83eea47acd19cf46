package app.repository

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.Koin

/**
 * Koin's InstanceRegistry (its Koin, the instance map and the eager-instance map) that R8 merged into
 * HostFragment as kind 18, split out as it stood there: no file builds it, so it stays listed.
 */
class InstanceRegistry {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(_koin: Koin) {
        kind = 18
        first = _koin
        second = ConcurrentHashMap<Any?, Any?>()
        third = HashMap<Any?, Any?>()
    }
}
