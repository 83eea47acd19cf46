package hashing

/** Hash steps of the data classes' hashCode, shared by Kotlin and Java callers. */
object HashUtils {

    /** One step of a field-by-field hash: ([a] + [b]) * [m], with [m] the usual 31. */
    @JvmStatic
    fun combine(a: Int, b: Int, m: Int): Int = (a + b) * m
}
