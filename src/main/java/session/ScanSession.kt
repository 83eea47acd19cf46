package session

/**
 * A session PostRunnable's final branch marks inactive and then stops; what stopping does is told
 * by no caller.
 */
abstract class ScanSession {
    @JvmField
    var active: Boolean = false

    abstract fun stop()
}
