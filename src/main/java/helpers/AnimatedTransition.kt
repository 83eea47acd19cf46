package helpers

/**
 * Holds the one float buffer that AppBootstrap.sharedFloatBuffer hands out; null until its first
 * caller makes it.
 */
object AnimatedTransition {
    @JvmField
    var floatBuffer: FloatArray? = null
}
