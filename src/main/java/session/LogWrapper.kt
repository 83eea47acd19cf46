package session

/**
 * The in-memory source of the services page cache (CacheSources.sessionSource, built with kind 5
 * where the cache sources are made): the last page update, kept for the life of the process beside
 * the disk source. [clear] drops it, as when the session's configurations change.
 */
class LogWrapper(val kind: Int) {

    /** The cached page update, or null when nothing is held. */
    @Volatile
    var value: Any? = null

    fun clear() {
        value = null
    }
}
