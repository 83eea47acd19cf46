package app.callbacks

/**
 * The Kotlin collections' toString element lambdas that R8 merged into ActionDispatcher2 (kind 28:
 * an AbstractCollection element, its default branch: an AbstractMap entry, each printing a
 * self-reference as "(this Collection)" or "(this Map)"), split out as they stood there. No
 * project file builds ActionDispatcher2 with a kind that reaches them; the standard library prints
 * its own.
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
else -> {
    val entry = p1 as Map.Entry<*, *>
    val simpleName = captured as AbstractMap<*, *>
    val key = entry.key
    val value = entry.value
    // The same guard applies to map keys and values that are the map itself, giving entries like
    // "(this Map)=1".
    val findMapTypeResolverName2 = (
        (if (key === simpleName) "(this Map)" else key.toString()) +
        '=' +
        (if (value !== simpleName) value.toString() else "(this Map)")
    )
    findMapTypeResolverName2
}
        }
    }
}
