package countdown

/**
 * A countdown as PostRunnable kind 11 releases it: under [lock], while not [stopped], each arrival
 * takes one from [pending]; reaching zero calls [complete], going below zero stores the
 * IllegalStateException in [failure]. What completing does is told by no caller, so it is left to
 * the implementer.
 */
abstract class CountdownGuard(
    @JvmField
    var pending: Long
) {
    @JvmField
    val lock: Any = Any()

    @JvmField
    var stopped: Boolean = false

    @JvmField
    var failure: Exception? = null

    abstract fun complete()
}
