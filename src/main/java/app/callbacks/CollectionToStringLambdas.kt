package app.callbacks

/**
 * The Kotlin collections' toString element lambda that R8 merged into ActionDispatcher2 (kind 28:
 * an AbstractCollection element, printing a self-reference as "(this Collection)"), split out as it
 * stood there. No project file builds ActionDispatcher2 with kind 28; the standard library prints
 * its own. The AbstractMap entry lambda stays as ActionDispatcher2's default branch.
 */
class CollectionToStringLambdas(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
28 -> {
    val find = p1
    // When a collection contains itself, the marker text is printed instead of recursing into its
    // own toString.
    if (find === captured as AbstractCollection<*>) "(this Collection)" else find.toString()
}
else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
