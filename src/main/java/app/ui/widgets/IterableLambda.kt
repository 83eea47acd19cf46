package app.ui.widgets

/**
 * The Kotlin standard library's iterator lambdas (kind 13: an array's iterator, kind 14: an
 * iterable's, as asIterable and asSequence wrap them) that R8 merged into SwitchLambda2, split out
 * as they stood there. No project file builds them; the standard library makes its own.
 */
class IterableLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            13 -> return (target as Array<Any?>).iterator()

            14 -> return (target as Iterable<*>).iterator()
        }
        throw IllegalArgumentException("kind $kind")
    }
}
