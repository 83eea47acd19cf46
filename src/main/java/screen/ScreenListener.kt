package screen

/**
 * A listener PostRunnable kind 22 calls, in insertion order, with itself as the argument.
 */
interface ScreenListener {
    fun onScreenOpened(listener: ScreenListener)
}
