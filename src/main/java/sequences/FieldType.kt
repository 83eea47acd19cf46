package sequences

/**
 * A sequence that drops its first items by returning a new sequence of the same kind instead of
 * wrapping itself, so chained drops stay one step.
 */
interface FieldType {
    fun drop(n: Int): Sequence<*>
}
