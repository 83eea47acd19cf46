package media

/**
 * Holds the listener PostRunnable kind 28 disposes and then clears, so a second run finds none.
 */
open class ComponentContainer {
    @JvmField
    var listener: Any? = null
}
