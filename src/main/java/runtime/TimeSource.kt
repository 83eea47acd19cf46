package runtime

/**
 * A countdown's clock: the time it has left, in milliseconds, which its ticker lowers by one
 * second on every tick.
 */
interface TimeSource {

    fun remainingMillis(): Long

    fun setRemainingMillis(millis: Long)
}
